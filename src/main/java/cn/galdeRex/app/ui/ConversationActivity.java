/*
 * Shows a titled screen that hosts one fragment, whose class name is read from the
 * "extra_fragment_content" intent extra. The first intent and every later one go through the same
 * init, so each new intent adds another fragment to the same frame.
 */
package cn.galdeRex.app.ui;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import cn.galdeRex.app.BaseActivity;
import cn.galdeRex.app.R;

public class ConversationActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hardware volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		setContentView(R.layout.activity_rong);
		init(getIntent());
		setTitle("客服");
	}
	
	protected void init(Intent intent) {
		// 加载Conversation
		if (intent != null) {
			Fragment fragment = null;
			if (intent.getExtras() != null) {
				if (intent.getExtras().containsKey("extra_fragment_content")) {
					String name = intent.getExtras().getString("extra_fragment_content");
					// instantiate creates the fragment by reflection, so the name must be a
					// Fragment subclass with a public no-argument constructor, or this throws.
					fragment = Fragment.instantiate(this, name);
				}
			}
			if (fragment != null) {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.add(R.id.content_frame, fragment);
				// Allowing state loss avoids an exception if state was already saved, at the cost
				// of losing this add if the activity is later restored.
				ft.commitAllowingStateLoss();
			}
		}
	}
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        init(intent);
        
    }

}
