/*
 * Dialog button handler that opens the system's application-details settings page for this app,
 * addressed by a package URI built from the owner's package name.
 */
package hugh.android.app.zidian;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import hugh.android.app.common.AppUtils;

/**
 * Opens this app's page in the system settings, where its permissions are granted.
 */
final class OpenSettingsListener implements DialogInterface.OnClickListener
{
	final ZiDian owner;

	OpenSettingsListener(ZiDian mainActivity)
	{
		owner = mainActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Any failure to start that screen, such as no activity handling the action, is caught and
		// reported with a short toast rather than ending the app.
		try
		{
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
					Uri.fromParts("package", owner.getPackageName(), null));
			owner.startActivity(intent);
		} catch (Exception e)
		{
			AppUtils.showToastText(owner, "无法打开设置", false);
		}
	}
}
