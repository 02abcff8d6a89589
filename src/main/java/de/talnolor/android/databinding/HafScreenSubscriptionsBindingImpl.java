/*
 * Keeps the subscriptions screen in step with a SubscriptionList model and six SubscriptionGroup
 * objects read from it, using one long of dirty bits. setModel, invalidateAll and the change
 * callbacks reached through onFieldChange only set bits under the object's lock and ask for a
 * rebind. executeBindings later takes a snapshot of the bits, clears them, reads only the model
 * values whose bits are set, and writes them into the views. The six group objects are re-read
 * from the model and re-registered for change events each time their own bit or the model bit is
 * set, so a model swap also moves the listeners to the new groups.
 */
package de.talnolor.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.talnolor.ui.notification.view.SubscriptionGroupView;
import de.talnolor.ui.notification.viewmodel.SubscriptionGroup;
import de.talnolor.ui.notification.viewmodel.SubscriptionList;

/**
 * Generated DataBinding implementation for {@code haf_screen_subscriptions.xml}.
 */
public class HafScreenSubscriptionsBindingImpl extends HafScreenSubscriptionsBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewsWithIds = null;

    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces this with the
     * full-rebind bit before any binding pass runs.
     */
    private long dirtyFlags = -1L;

    /**
     * mapBindings collects the ten tagged views of the layout into an array indexed 0 to 9, and
     * the private constructor picks them out of it.
     */
    public HafScreenSubscriptionsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds));
    }

    /**
     * The fixed array slots must match the layout: slot 0 is the root LinearLayout, 1 the pause
     * switch, 2 the SwipeRefreshLayout, 3 the hint text and 4 to 9 the six group views. The count
     * 7 reserves registration slots 0 to 6: slot 0 for the model and 1 to 6 for the interval,
     * reminder, region, single, journey and RSS groups, which are the ids onFieldChange switches
     * on.
     */
    private HafScreenSubscriptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7,
            (Switch) bindings[1],
            (SubscriptionGroupView) bindings[5],
            (SubscriptionGroupView) bindings[8],
            (SubscriptionGroupView) bindings[7],
            (SubscriptionGroupView) bindings[6],
            (SubscriptionGroupView) bindings[9],
            (SubscriptionGroupView) bindings[4],
            (TextView) bindings[3],
            (SwipeRefreshLayout) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tags that the mapping step used to find each view, so they no longer carry
        // that lookup data.
        this.rootLayout.setTag(null);
        this.pushGlobalPauseSwitch.setTag(null);
        this.pushGroupIntervalPush.setTag(null);
        this.pushGroupJourneyPush.setTag(null);
        this.pushGroupRegionPush.setTag(null);
        this.pushGroupReminder.setTag(null);
        this.pushGroupRssPush.setTag(null);
        this.pushGroupSinglePush.setTag(null);
        this.pushTextNoSubscriptions.setTag(null);
        this.swipeRefresh.setTag(null);
        // Stores this binding on the root view so a later bind call on that view can find it.
        setRootTag(root);
        // Forces the first binding pass to write every view, even before a model is set.
        invalidateAll();
    }

    /**
     * Sets only bit 0x10000, but every block in executeBindings tests a mask that includes it, so
     * one pass refreshes all views. Assigning rather than OR-ing drops any finer bits, which this
     * bit already covers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    /**
     * Returns true if any bit is set, whatever its source; the check needs the lock because other
     * threads may set bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 13 is accepted, and it goes to setModel. Any other id leaves the binding
     * untouched and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setModel((SubscriptionList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 is part of every mask in executeBindings, so a new or null model makes the next pass
     * re-read all its values.
     */
    @Override
    public void setModel(@Nullable SubscriptionList Model) {
        // Moves registration slot 0 to the new model, so change events from the previous model
        // stop reaching onModelChange.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that id 13 changed, the same id setVariable accepts.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Sends each change to the handler for the registration slot it came from; a slot outside 0 to
     * 6 returns false and sets no bit.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelChange((SubscriptionList) object, fieldId);
            case 1 :
                return onIntervalPushGroupChange((SubscriptionGroup) object, fieldId);
            case 2 :
                return onReminderGroupChange((SubscriptionGroup) object, fieldId);
            case 3 :
                return onRegionPushGroupChange((SubscriptionGroup) object, fieldId);
            case 4 :
                return onSinglePushGroupChange((SubscriptionGroup) object, fieldId);
            case 5 :
                return onJourneyPushGroupChange((SubscriptionGroup) object, fieldId);
            case 6 :
                return onRssPushGroupChange((SubscriptionGroup) object, fieldId);
        }
        return false;
    }

    /**
     * Turns each model property id into its own bit, so the next pass updates only what depends on
     * it. Id 0 sets 0x1 and refreshes everything. For example, id 84 sets 0x400, which only the
     * mask 0x10401 includes, so only model.isSinglePushAvailable() is re-read and only
     * pushGroupSinglePush's visibility is set. The bits 0x80 to 0x8000 go, in order, to the alarm
     * state text, alarm paused, hide hint, single, interval, reminders, region, journey and RSS
     * availability. Any other id returns false.
     */
    private boolean onModelChange(SubscriptionList Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 81) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 80) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 84) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 62) {
            synchronized(this) {
                    dirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 38) {
            synchronized(this) {
                    dirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    dirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 0 sets 0x2, which the mask 0x10003 then uses to read model.getIntervalPushGroup() again
     * and hand it to setGroup. The other five group handlers below do the same with bits 0x4 to
     * 0x40; any other id is ignored.
     */
    private boolean onIntervalPushGroupChange(SubscriptionGroup IntervalPushGroup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onReminderGroupChange(SubscriptionGroup ReminderGroup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onRegionPushGroupChange(SubscriptionGroup RegionPushGroup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onSinglePushGroupChange(SubscriptionGroup SinglePushGroup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onJourneyPushGroupChange(SubscriptionGroup JourneyPushGroup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onRssPushGroupChange(SubscriptionGroup RssPushGroup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads and clears the flags inside one lock, so a change that arrives while the views are
     * written sets a new bit and triggers a later pass instead of being lost. The local copy
     * shadows the field from here on.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int modelAlarmStateText = 0;
        // When model is null every getter below is skipped and the defaults stand: the group views
        // get null groups and are hidden (false maps to GONE), the hint is shown, the switch is
        // unchecked with no listener, and swipe refresh is disabled.
        de.talnolor.ui.notification.viewmodel.SubscriptionList model = this.model;
        boolean modelHideHint = false;
        int modelHideHintViewGONEViewVISIBLE = 0;
        boolean modelIntervalPushAvailable = false;
        int modelIntervalPushAvailableViewVISIBLEViewGONE = 0;
        CompoundButton.OnCheckedChangeListener modelPauseSwitchListener = null;
        de.talnolor.ui.notification.viewmodel.SubscriptionGroup modelIntervalPushGroup = null;
        boolean modelJourneyPushAvailable = false;
        int modelJourneyPushAvailableViewVISIBLEViewGONE = 0;
        de.talnolor.ui.notification.viewmodel.SubscriptionGroup modelJourneyPushGroup = null;
        boolean modelAlarmPaused = false;
        de.talnolor.ui.notification.viewmodel.SubscriptionGroup modelRegionPushGroup = null;
        boolean modelSwipeRefreshEnabled = false;
        de.talnolor.ui.notification.viewmodel.SubscriptionGroup modelReminderGroup = null;
        int[] modelColorSchemeResources = null;
        boolean modelRssPushAvailable = false;
        int modelRssPushAvailableViewVISIBLEViewGONE = 0;
        boolean modelRegionPushAvailable = false;
        int modelRegionPushAvailableViewVISIBLEViewGONE = 0;
        boolean modelSinglePushAvailable = false;
        int modelSinglePushAvailableViewVISIBLEViewGONE = 0;
        de.talnolor.ui.notification.viewmodel.SubscriptionGroup modelSinglePushGroup = null;
        boolean modelRemindersAvailable = false;
        int modelRemindersAvailableViewVISIBLEViewGONE = 0;
        de.talnolor.ui.notification.viewmodel.SubscriptionGroup modelRssPushGroup = null;

        // 0x1ffff covers every bit that invalidateAll, setModel or the change handlers can set;
        // the inner blocks each test a narrower mask.
        if ((dirtyFlags & 0x1ffffL) != 0) {


            // Runs on a model change or a change inside the interval group. Re-registering slot 1
            // moves its listener to whatever group the model now returns, or removes it when that
            // is null.
            if ((dirtyFlags & 0x10003L) != 0) {

                    if (model != null) {
                        // read model.intervalPushGroup
                        modelIntervalPushGroup = model.getIntervalPushGroup();
                    }
                    updateRegistration(1, modelIntervalPushGroup);
            }


            // Only a model change or a full rebind refreshes the listener, the colour scheme and
            // the swipe-refresh flag; no per-property bit is tied to them.
            if ((dirtyFlags & 0x10001L) != 0) {

                    if (model != null) {
                        // read model.pauseSwitchListener
                        modelPauseSwitchListener = model.getPauseSwitchListener();
                        // read model.isSwipeRefreshEnabled()
                        modelSwipeRefreshEnabled = model.isSwipeRefreshEnabled();
                        // read model.colorSchemeResources
                        modelColorSchemeResources = model.getColorSchemeResources();
                    }
            }
            // With 0x800 set and model.isIntervalPushAvailable() false, the value becomes
            // View.GONE, and the block with the same mask further down applies it to
            // pushGroupIntervalPush.
            if ((dirtyFlags & 0x10801L) != 0) {

                    if (model != null) {
                        // read model.intervalPushAvailable
                        modelIntervalPushAvailable = model.isIntervalPushAvailable();
                    }
                if((dirtyFlags & 0x10801L) != 0) {
                    if(modelIntervalPushAvailable) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
                    // read model.intervalPushAvailable ? View.VISIBLE : View.GONE
                    modelIntervalPushAvailableViewVISIBLEViewGONE = modelIntervalPushAvailable ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x18001L) != 0) {

                    if (model != null) {
                        // read model.rssPushAvailable
                        modelRssPushAvailable = model.isRssPushAvailable();
                    }
                if((dirtyFlags & 0x18001L) != 0) {
                    if(modelRssPushAvailable) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                    // read model.rssPushAvailable ? View.VISIBLE : View.GONE
                    modelRssPushAvailableViewVISIBLEViewGONE = modelRssPushAvailable ? View.VISIBLE : View.GONE;
            }
            // Same pattern as the interval group, using registration slot 2 and bit 0x4.
            if ((dirtyFlags & 0x10005L) != 0) {

                    if (model != null) {
                        // read model.reminderGroup
                        modelReminderGroup = model.getReminderGroup();
                    }
                    updateRegistration(2, modelReminderGroup);
            }


            // Bit 0x80 comes from property id 81 in onModelChange; the text is a resource id,
            // which stays 0 while the model is null.
            if ((dirtyFlags & 0x10081L) != 0) {

                    if (model != null) {
                        // read model.alarmStateText
                        modelAlarmStateText = model.getAlarmStateText();
                    }
            }
            if ((dirtyFlags & 0x12001L) != 0) {

                    if (model != null) {
                        // read model.regionPushAvailable
                        modelRegionPushAvailable = model.isRegionPushAvailable();
                    }
                if((dirtyFlags & 0x12001L) != 0) {
                    if(modelRegionPushAvailable) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                    // read model.regionPushAvailable ? View.VISIBLE : View.GONE
                    modelRegionPushAvailableViewVISIBLEViewGONE = modelRegionPushAvailable ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x10009L) != 0) {

                    if (model != null) {
                        // read model.regionPushGroup
                        modelRegionPushGroup = model.getRegionPushGroup();
                    }
                    updateRegistration(3, modelRegionPushGroup);
            }


            // Bit 0x100 comes from property id 23 in onModelChange.
            if ((dirtyFlags & 0x10101L) != 0) {

                    if (model != null) {
                        // read model.alarmPaused
                        modelAlarmPaused = model.isAlarmPaused();
                    }
            }
            if ((dirtyFlags & 0x14001L) != 0) {

                    if (model != null) {
                        // read model.journeyPushAvailable
                        modelJourneyPushAvailable = model.isJourneyPushAvailable();
                    }
                if((dirtyFlags & 0x14001L) != 0) {
                    if(modelJourneyPushAvailable) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }
                    // read model.journeyPushAvailable ? View.VISIBLE : View.GONE
                    modelJourneyPushAvailableViewVISIBLEViewGONE = modelJourneyPushAvailable ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x11001L) != 0) {

                    if (model != null) {
                        // read model.remindersAvailable
                        modelRemindersAvailable = model.isRemindersAvailable();
                    }
                if((dirtyFlags & 0x11001L) != 0) {
                    if(modelRemindersAvailable) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
                    // read model.remindersAvailable ? View.VISIBLE : View.GONE
                    modelRemindersAvailableViewVISIBLEViewGONE = modelRemindersAvailable ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x10011L) != 0) {

                    if (model != null) {
                        // read model.singlePushGroup
                        modelSinglePushGroup = model.getSinglePushGroup();
                    }
                    updateRegistration(4, modelSinglePushGroup);
            }


            if ((dirtyFlags & 0x10021L) != 0) {

                    if (model != null) {
                        // read model.journeyPushGroup
                        modelJourneyPushGroup = model.getJourneyPushGroup();
                    }
                    updateRegistration(5, modelJourneyPushGroup);
            }


            if ((dirtyFlags & 0x10041L) != 0) {

                    if (model != null) {
                        // read model.rssPushGroup
                        modelRssPushGroup = model.getRssPushGroup();
                    }
                    updateRegistration(6, modelRssPushGroup);
            }
            // The logic is reversed compared with the availability flags: true hides the
            // no-subscriptions text and false shows it. Bit 0x200 comes from property id 80.
            if ((dirtyFlags & 0x10201L) != 0) {

                    if (model != null) {
                        // read model.isHideHint()
                        modelHideHint = model.isHideHint();
                    }
                if((dirtyFlags & 0x10201L) != 0) {
                    if(modelHideHint) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                    // read model.isHideHint() ? View.GONE : View.VISIBLE
                    modelHideHintViewGONEViewVISIBLE = modelHideHint ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x10401L) != 0) {

                    if (model != null) {
                        // read model.singlePushAvailable
                        modelSinglePushAvailable = model.isSinglePushAvailable();
                    }
                if((dirtyFlags & 0x10401L) != 0) {
                    if(modelSinglePushAvailable) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                    // read model.singlePushAvailable ? View.VISIBLE : View.GONE
                    modelSinglePushAvailableViewVISIBLEViewGONE = modelSinglePushAvailable ? View.VISIBLE : View.GONE;
            }
        }
        // From here the views are written, each block using the same mask as the one that computed
        // its value, so a view is only touched when its value was just read.
        if ((dirtyFlags & 0x10081L) != 0) {

            this.pushGlobalPauseSwitch.setText(modelAlarmStateText);
        }
        if ((dirtyFlags & 0x10101L) != 0) {

            this.pushGlobalPauseSwitch.setChecked(modelAlarmPaused);
        }
        // A model change or full rebind always re-attaches the pause listener, even when only the
        // switch text or checked state changed elsewhere.
        if ((dirtyFlags & 0x10001L) != 0) {

            this.pushGlobalPauseSwitch.setOnCheckedChangeListener(modelPauseSwitchListener);
            this.swipeRefresh.setColorSchemeResources(modelColorSchemeResources);
            this.swipeRefresh.setEnabled(modelSwipeRefreshEnabled);
        }
        if ((dirtyFlags & 0x10801L) != 0) {

            this.pushGroupIntervalPush.setVisibility(modelIntervalPushAvailableViewVISIBLEViewGONE);
        }
        // setGroup is called even with a null group, such as after a model swap to null.
        if ((dirtyFlags & 0x10003L) != 0) {

            this.pushGroupIntervalPush.setGroup(modelIntervalPushGroup);
        }
        if ((dirtyFlags & 0x14001L) != 0) {

            this.pushGroupJourneyPush.setVisibility(modelJourneyPushAvailableViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x10021L) != 0) {

            this.pushGroupJourneyPush.setGroup(modelJourneyPushGroup);
        }
        if ((dirtyFlags & 0x12001L) != 0) {

            this.pushGroupRegionPush.setVisibility(modelRegionPushAvailableViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x10009L) != 0) {

            this.pushGroupRegionPush.setGroup(modelRegionPushGroup);
        }
        if ((dirtyFlags & 0x11001L) != 0) {

            this.pushGroupReminder.setVisibility(modelRemindersAvailableViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x10005L) != 0) {

            this.pushGroupReminder.setGroup(modelReminderGroup);
        }
        if ((dirtyFlags & 0x18001L) != 0) {

            this.pushGroupRssPush.setVisibility(modelRssPushAvailableViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x10041L) != 0) {

            this.pushGroupRssPush.setGroup(modelRssPushGroup);
        }
        if ((dirtyFlags & 0x10401L) != 0) {

            this.pushGroupSinglePush.setVisibility(modelSinglePushAvailableViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x10011L) != 0) {

            this.pushGroupSinglePush.setGroup(modelSinglePushGroup);
        }
        // Bit 0x200 alone, for example from property id 80, changes only this view.
        if ((dirtyFlags & 0x10201L) != 0) {

            this.pushTextNoSubscriptions.setVisibility(modelHideHintViewGONEViewVISIBLE);
        }
    }
}
