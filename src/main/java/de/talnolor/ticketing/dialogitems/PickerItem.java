/*
 * A read-only text row whose value is chosen through a station search instead of typing.
 * performAction builds a LocationSearchFragment seeded with the current caption and the ReqData
 * string and hands it to the navigator. PickerCallback later writes the chosen place's label back
 * as the caption. VarStatNo and ReqData are stored here in addition to the keys TextInputItem
 * handles.
 */
package de.talnolor.ticketing.dialogitems;

import android.content.Context;

import de.talnolor.common.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.connection.callback.RequestCallback;
import de.talnolor.ui.dialog.LocationSearchFragment;

public class PickerItem extends TextInputItem {

    private String varStatNo;
    private String reqData;
    /**
     * The fragment that opened this item; it is used as the requester of the search and is passed
     * back to the navigator by PickerCallback.
     */
    final BaseFragment requester;
    final AppAccessor appContext;

    public PickerItem(Context c, BaseFragment f, AppAccessor appContext) {
        super(c);
        
        this.requester = f;
        this.appContext = appContext;
    }

    /**
     * @see de.talnolor.ticketing.dialogitems.TextInputItem#setValue(de.talnolor.ticketing.dialogitems.DialogItem.Key,
     * java.lang.String)
     */
    @Override
    public void setValue(DialogItem.Key key, String value) {
        // The parent stores its own keys first, then the two extra keys are kept here; the parent
        // ignores those two.
        super.setValue(key, value);
        if (key == DialogItem.Key.VarStatNo) varStatNo = value;
        else if (key == DialogItem.Key.ReqData) reqData = value;
    }

    /**
     * @see de.talnolor.ticketing.dialogitems.TextInputItem#getValue(de.talnolor.ticketing.dialogitems.DialogItem.Key)
     */
    @Override
    public String getValue(DialogItem.Key key) {
        if (key == DialogItem.Key.VarStatNo) return varStatNo;
        else if (key == DialogItem.Key.ReqData) return reqData;
        return super.getValue(key);
    }

    /**
     * @see de.talnolor.ticketing.dialogitems.TextInputItem#performAction()
     */
    @Override
    public boolean performAction() {
        RequestCallback callback = new PickerCallback(this);
        LocationSearchFragment fragment = new LocationSearchFragment.Builder(appContext.getContext(), requester, callback)
                .setStationsOnly(true)
                .setRequestData(reqData)
                .setShowCurrentPosition(false)
                .setInitialText(getCaption())
                .setHint(context.getString(R.string.haf_hint_start))
                .build();
        fragment.setInputText(context.getString(R.string.haf_hint_start));

        appContext.getNavigator().replaceAt(fragment, requester, 7);
        return true;
    }

    /**
     * @see de.talnolor.ticketing.dialogitems.TextInputItem#isEditable()
     */
    @Override
    protected boolean isEditable() {
        // Turns off typing in the inherited text field, so the caption only changes through the
        // search.
        return false;
    }
}
