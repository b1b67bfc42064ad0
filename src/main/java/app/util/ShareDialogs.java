/*
 * Builds a bottom sheet grid for sharing plain text. Item 0 is a fixed entry reported through
 * ShareCallback. Items 1 onward are the activities that can handle a text/plain send intent, and
 * each is launched directly with a copy of that intent. The building loop and the click listener
 * share the resolved list, so an item id minus one must always index that list.
 */
package app.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.cocosw.bottomsheet.BottomSheet;
import com.talvero.store.R;

import java.util.List;

public class ShareDialogs {

	/**
	 * The shared text is the url, a newline, then the name. The caller must pass an Activity,
	 * because buildShareSheet casts the context.
	 */
	public static BottomSheet showShareDialog(Context context, String url, String name, ShareCallback callback) {

		String text = url + "\n" + name;
		String title = context.getResources().getString(R.string.ME_ORDER_OPERATOR_3);
		BottomSheet.Builder builder = buildShareSheet(context, text, callback);
		BottomSheet mDialog = builder.grid().title(title).limit(R.integer.bs_initial_grid_row).build();
		return mDialog;
	}

	private static BottomSheet.Builder buildShareSheet(final Context context, final String text,
			final ShareCallback callback) {

		final PackageManager packageManager = context.getPackageManager();

		BottomSheet.Builder builder;
		builder = new BottomSheet.Builder((Activity) context);

		final Intent sendIntent = new Intent(Intent.ACTION_SEND);

		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, text);

		final List<ResolveInfo> resolved = packageManager.queryIntentActivities(sendIntent, 0);

		builder.sheet(0, R.drawable.icon_facebook, R.string.str_facebook);
		for (int i = 0; i < resolved.size(); i++) {
			if (resolved.get(i).activityInfo.packageName.equals("com.facebook.katana")) {
				// The package behind the fixed first item is removed from the list, so it is not
				// offered twice and later ids stay aligned with the list indexes.
				resolved.remove(i);
				// the next entry has moved into this index
				i--;
				continue;
			}
			builder.sheet(i + 1, resolved.get(i).loadIcon(packageManager), resolved.get(i).loadLabel(packageManager));
		}

		builder.listener(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					if (callback != null) {
						callback.onSelected();
					}
					return;
				}
				final ActivityInfo activity = resolved.get(which - 1).activityInfo;
				final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
				// Cloning keeps the flags and the component off sendIntent, which is reused for
				// every click.
				final Intent intent = (Intent) sendIntent.clone();
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intent.setComponent(name);
				context.startActivity(intent);
			}
		});
		return builder;
	}

	public interface ShareCallback {
		public void onSelected();
	}
}
