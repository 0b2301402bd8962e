/*
 * Shows a splash layout found by resource name, fades its image in once over two seconds, then
 * opens the activity named com.zm.h5rt.GameRunnerActivity and closes itself. The end listener set
 * in startSplashAnimation is what triggers enterGame.
 */
package com.evletix.mzsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class SplashActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		int layout_id =  getResources().getIdentifier("mz_splash", "layout", getPackageName());
		setContentView(layout_id);
		startSplashAnimation();
	}
	
	private void startSplashAnimation(){
		// Alpha goes from fully transparent to opaque, and a repeat count of 0 means it plays
		// once, so the REVERSE mode never takes effect.
		AlphaAnimation animation = new AlphaAnimation(0, 1.0f);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setRepeatCount(0);
		animation.setDuration(2000);
		
		 ImageView img = findViewById(getResources().getIdentifier("mz_splash_img", "id", getPackageName()));
		 // 如果要设置ImageView使用 android:id="@+id/mz_splash_img"
		 // 如果要设置相对布局使用 android:id="@+id/mz_splash_layout"
		 if (img == null) {
			 int layout_id = getResources().getIdentifier("mz_splash_layout", "id", getPackageName());
			 RelativeLayout layout = findViewById(layout_id);
			 // Used when no view has the image id: the layout's first child is cast to ImageView,
			 // so that child must be an ImageView.
			 img = (ImageView) layout.getChildAt(0);
		 }
		 // setAnimation only attaches the animation, and it starts when the view is next drawn.
		 // That is why the listener added below still sees the end.
		 img.setAnimation(animation);
		 
		 animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				enterGame();
			}
		});
	}
	
	
	private void enterGame(){
		// The target class is looked up by name at runtime. If it cannot be loaded, the stack
		// trace is printed and the splash stays open.
		try {
			Intent intent = new Intent(SplashActivity.this, Class.forName("com.zm.h5rt.GameRunnerActivity"));
			startActivity(intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
