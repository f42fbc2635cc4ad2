/*
 * Routes a main-screen click to one of several actions chosen by an integer code fixed at
 * construction, always acting through the held MainActivity. Codes 0 to 6 each start a screen,
 * dialog or helper call, and any other code treats the click as a theme choice keyed by the
 * clicked view's id. Code 6 passes its tutorial data through the static map
 * FileqwertFolderActivityQw.searchResultMap rather than the intent, so the started screen must
 * read the map using the token the intent carries.
 */
package brivelin.app.media;

import android.content.Intent;
import android.view.View;

import brivelin.app.lee.dlqwert.DlqwertActivityRe;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import app.media.PurchaseHandler;

public final class ActionClickListener2 implements View.OnClickListener
{
    public final MainActivity activity;
    public final int action;

    public ActionClickListener2(MainActivity context, int i)
    {
        action = i;
        activity = context;
    }

    public final void onClick(View view)
    {
        MainActivity activity = this.activity;
        switch(action) {
            default:
                // The clicked view's id picks the value: one id gives 2, the other gives 1, and
                // any other view gives -1, which is still passed on with false.
                int id = view.getId();
                int i = -1;

                if(id == 2131362940)
                    i = 2;
                else if(id == 2131362941)
                    i = 1;
                AppHelper.updateThemeSelection(activity, i, false);
                return;

            case 0: // '\0'
                MainActivity.fetchAppInit("App initiation successful!", activity);
                return;

            case 1: // '\001'
                PurchaseHandler.showManageDialog(activity);
                return;

            case 2: // '\002'
                // The dialog opens only when checkReady returns true; otherwise the click does
                // nothing.
                if(!MainActivity.checkReady(activity))
                    return;
                Intent intent = new Intent(activity, InstafbFbDlDia.class);
                intent.addFlags(0x24000000);
                activity.startActivity(intent);
                return;

            case 3: // '\003'
                Intent intent1 = new Intent(activity, RemoteDia.class);
                intent1.putExtra("intent_which", "intent_remote_stop");
                intent1.setFlags(0x34000000);
                activity.startActivity(intent1);
                return;

            case 4: // '\004'
                Intent intent2 = new Intent(activity, DlqwertActivityRe.class);
                activity.startActivity(intent2);
                return;

            case 5: // '\005'
                Intent intent3 = new Intent(activity, RemoteActOn.class);
                activity.startActivity(intent3);
                return;

            case 6: // '\006'
                Intent intent4 = new Intent(activity, TutorialVideo.class);
                intent4.putExtra("intent_perm", true);
                // The random Double is both the map key and the intent extra, so the receiving
                // screen can find this entry with the token alone.
                Double token = Math.random();
                Tutorial$DATA tutorialData = new Tutorial$DATA();
                tutorialData.video = "https://media.example/videos/perm_allow_all.mp4";
                tutorialData.title = "Permissions Required";
                tutorialData.desc = "If you can't see all your videos/photos, its most probable that you have not granted access permissions to all of your videos/photos. You may need to grant their access permission first. \n\nOpen the permission page, and select \"allow all\" option, and refresh the browser.";
                FileqwertFolderActivityQw.searchResultMap.put(token, tutorialData);
                intent4.putExtra("array_token", token);
                activity.startActivity(intent4);
                return;
        }
    }
}
