/*
 * Keeps one boolean in the activity's private "eula" preferences. show() returns at once when that
 * flag is set; otherwise it builds a dialog whose Accept listener stores the flag and whose Refuse
 * listener finishes the owning activity.
 */
package ralviRa.wordGame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * The end-user licence agreement. It is shown on every launch until the user accepts it; refusing
 * it closes the app.
 */
public class Eula {

	private static final String PREFERENCES_EULA = "eula";
	private static final String PREFERENCE_EULA_ACCEPTED = "eula.accepted";

	private final Activity mActivity;

	public Eula(Activity activity) {
		this.mActivity = activity;
	}

	public void show() {
		final SharedPreferences preferences = mActivity.getSharedPreferences(PREFERENCES_EULA, Activity.MODE_PRIVATE);
		// With no stored answer the default false applies, so a fresh install sees the dialog.
		if (preferences.getBoolean(PREFERENCE_EULA_ACCEPTED, false)) {
			return;
		}
		// setCancelable(false) stops Back or an outside tap from dismissing the dialog unanswered,
		// so only the two buttons close it.
		new AlertDialog.Builder(mActivity)
				.setTitle("End-User License Agreement")
				.setMessage("Word Game is provided as is, without warranty of any kind. You may play it for "
						+ "your own enjoyment. The game keeps your best times on this device only. "
						+ "By accepting you agree to these terms.")
				.setCancelable(false)
				.setPositiveButton("Accept", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// commit() writes synchronously, so the next show() reads true even if the
						// process ends right after.
						preferences.edit().putBoolean(PREFERENCE_EULA_ACCEPTED, true).commit();
						dialog.dismiss();
					}
				})
				.setNegativeButton("Refuse", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mActivity.finish();
					}
				})
				.show();
	}

}
