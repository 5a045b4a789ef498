/*
 * Shows a full-screen logo over an activity and plays a fade-in animation on it. When the
 * animation ends, it hides the logo and reports splash completion to the script side through
 * JsbCaller. fadeIn must run first, because it creates the ImageView that createAnimation animates
 * and onAnimationEnd later clears. The isDone flag remembers completion so checkSplash can send
 * the notice again.
 */
package com.velsatec.animation;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.velsatec.jsc.JsbCaller;
import com.velsatec.mohe.R;

public class SplashLogoAnimation implements Animation.AnimationListener {
    private static SplashLogoAnimation instance;
    private ImageView image;

    private boolean isDone = false;

    private void createAnimation(Activity activity, int res_id, Animation.AnimationListener listener) {
        Animation animation = AnimationUtils.loadAnimation(activity, res_id);
        // Fill-after keeps the view at the animation's last frame once it ends, so the logo does
        // not snap back to its starting state.
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        image.startAnimation(animation);

        if (listener != null) {
            animation.setAnimationListener(listener);
        }
    }

    public static SplashLogoAnimation getInstance() {
        if (instance == null) {
            instance = new SplashLogoAnimation();
        }
        return instance;
    }

    private void splashCallBack() {
        JsbCaller.splashCallBack();
    }

    /**
     * Does nothing until splashDone has run once; after that, each call re-sends the splash
     * notice.
     */
    public void checkSplash() {
        if (isDone) {
            splashCallBack();
        }
    }

    public void fadeIn(Activity activity) {
        Log.i("SplashLogoAnimation", "fadeIn");
        image = new ImageView(activity);
        image.setImageResource(R.drawable.open_logo);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        // MATCH_PARENT for both width and height, so the logo covers the whole content area.
        activity.addContentView(image, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        createAnimation(activity, R.anim.logo_appear, this);
    }

    public void onAnimationEnd(Animation animation) {
        Log.i("SplashLogoAnimation", "onAnimationEnd");
        // The image is cleared below, so a second end callback returns here and does not report
        // completion twice.
        if (image == null) {
            return;
        }
        // GONE hides the logo and frees the space it took in the layout.
        image.setVisibility(View.GONE);
        image = null;
        splashDone();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

    public void splashDone() {
        isDone = true;
        Log.i("SplashLogoAnimation", "splashDone");
        splashCallBack();
    }
}
