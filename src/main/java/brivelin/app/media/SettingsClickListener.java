package brivelin.app.media;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class SettingsClickListener implements View.OnClickListener {
	public final int mode;
	public final TutorialVideo activity;
	public SettingsClickListener(final TutorialVideo pThis, int state) {
		this.mode = state;
		this.activity = pThis;
	}

	@Override
	public void onClick(final android.view.View view) {
		switch (mode) {
		case 0:
			TutorialVideo context = this.activity;
			Uri fromParts = Uri.parse("package:" + context.getPackageName());
			Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setData(fromParts);
			context.startActivity(intent);
			context.finish();
			return;
		default:
			TutorialVideo pThis = this.activity;
			pThis.finish();
			return;
		}
	}
}
