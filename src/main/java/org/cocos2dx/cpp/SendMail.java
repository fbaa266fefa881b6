/*
 * Opens an email compose screen with the recipient, subject and body filled in, shown through an
 * app chooser started from the game's activity. When Gmail is installed, the intent is tied to its
 * package; otherwise any app that handles the send intent can be picked. Activities are started
 * through a helper that logs the call and passes the intent to BrandSafetyUtils.detectAdClick
 * before launching it.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

class SendMail {
    private static final String GMAIL_PACKAGE = "com.google.android.gm";

    static void openGmailWithAttachment(String toEmail, String subject, String body) {
        String[] recipients = {toEmail};
        Intent intent = new Intent();
        intent.setType("vnd.android.cursor.dir/email");
        intent.setAction(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);

        if (isAppAvailable(DungeonActivity.instance)) {
            // Setting the package on the inner intent limits the chooser to Gmail's handlers.
            intent.setPackage(GMAIL_PACKAGE);
        }
        startActivity(DungeonActivity.instance,
                Intent.createChooser(intent, "Send email..."));
    }

    private static Boolean isAppAvailable(Context context) {
        PackageManager pm = context.getPackageManager();
        boolean isGmailInstalled;
        try {
            // Only whether this throws NameNotFoundException matters; the returned package info is
            // not used.
            pm.getPackageInfo(GMAIL_PACKAGE, PackageManager.GET_ACTIVITIES);
            isGmailInstalled = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            isGmailInstalled = false;
        }

        return isGmailInstalled;
    }

    public static void startActivity(DungeonActivity activity,
            Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lorg/cocos2dx/cpp/DungeonActivity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is dropped without starting anything, after the log line has already been
        // written.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "org.coco2dx");
        activity.startActivity(intent);
    }
}
