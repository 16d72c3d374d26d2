/*
 * Shows a full-screen splash image and later fades it out on request from any thread. The
 * constructor records the Activity and a Handler, and createLaunchImage builds the image that the
 * caller adds to its layout. removeLaunchImage posts a 500 ms fade to the Handler's thread and
 * hides the view when the fade ends.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.cq.games.R;

public class SplashView  {

    private static ImageView s_img = null;
    private Activity mActivity =null;
    protected static Handler handler = null;
    private static SplashView splashView = null;

    public SplashView(Activity activity){
        mActivity = activity;
        splashView = this;
        // The no-argument Handler binds to the constructing thread's Looper, so that thread must
        // have one, and removal work runs there.
        handler = new Handler();
    }
    public ImageView createLaunchImage() {
        // Uses the Activity of the most recently constructed SplashView.
        s_img = new ImageView(splashView.mActivity);
        s_img.setImageResource(R.drawable.splash);
        s_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return s_img;
    }

    public static void removeLaunchImage() {
        // Does nothing if no SplashView was ever constructed.
        if (handler != null) {
            handler.post(new Runnable() {
                public void run() {
                    if (s_img != null) {
                        final ImageView i_img = s_img;
                        // Cleared before the fade starts, so a repeated call finds null and does
                        // nothing.
                        s_img = null;
                        AlphaAnimation alp = new AlphaAnimation(1.0f, 0.0f);
                        alp.setDuration(500);
                        alp.setAnimationListener(new Animation.AnimationListener() {
                            public void onAnimationStart(Animation animation) {
                            }

                            public void onAnimationRepeat(Animation animation) {
                            }

                            public void onAnimationEnd(Animation animation) {
                                // GONE removes the image from layout once it has fully faded.
                                i_img.setVisibility(View.GONE);
                            }
                        });
                        i_img.startAnimation(alp);
                    }
                }
            });
        }
    }

}
