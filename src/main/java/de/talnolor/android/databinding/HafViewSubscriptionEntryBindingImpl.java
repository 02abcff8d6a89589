/*
 * Binds one SubscriptionEntry to a subscription row. The row's texts, images, expand button,
 * message badge and five action buttons are filled from the entry, and those buttons' clicks are
 * sent back to it. setEntry and the entry's property notifications set bits in mDirtyFlags, and
 * requestRebind later runs executeBindings. executeBindings takes and clears those bits, re-reads
 * only the entry values the bits cover, and writes them into the views under the same masks. Bit
 * 0x1 stands for the entry itself, 0x40 for a full rebind, and 0x2 to 0x20 for single entry
 * properties, while clicks arrive in _internalCallbackOnClick by the id each ClickListener was
 * built with.
 */
package de.talnolor.android.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import de.talnolor.android.R;
import de.talnolor.android.listeners.ClickListener;
import de.talnolor.ui.notification.viewmodel.SubscriptionEntry;
import de.talnolor.ui.view.OnlineImageView;
import de.talnolor.ui.view.OptionDescriptionView;

/**
 * Implements ClickCallback so that the five ClickListener fields can call _internalCallbackOnClick
 * with their own id.
 */
public class HafViewSubscriptionEntryBindingImpl extends HafViewSubscriptionEntryBinding implements ClickListener.ClickCallback {

    /**
     * Both stay null, so mapBindings is told of no included layouts and no extra views by id; all
     * 16 slots it fills are taken by the constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Pending change bits, written only inside synchronized(this). It starts at -1, but the
     * constructor's invalidateAll replaces that with 0x40 before the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    // views
    private final RelativeLayout containerLayout;
    /**
     * Views known only to this class, taken from mapBindings slots 10 to 15 in the constructor.
     */
    private final LinearLayout buttonsLayout;
    private final Button buttonMessages;
    private final Button buttonDetails;
    private final Button buttonAlternatives;
    private final Button buttonEdit;
    private final Button buttonDelete;
    // listeners
    private final View.OnClickListener editListener;
    /**
     * One listener per action button, each carrying the sourceId that _internalCallbackOnClick
     * switches on: messages 1, details 2, alternatives 3, edit 4, delete 5.
     */
    private final View.OnClickListener deleteListener;
    private final View.OnClickListener messagesListener;
    private final View.OnClickListener detailsListener;
    private final View.OnClickListener alternativesListener;

    /**
     * mapBindings walks the root views and returns a 16-element array indexed the way the private
     * constructor reads it.
     */
    public HafViewSubscriptionEntryBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 16, sIncludes, sViewsWithIds));
    }
    private HafViewSubscriptionEntryBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0]
            , 1
            , (ImageView) bindings[9]
            , (OptionDescriptionView) bindings[6]
            , (TextView) bindings[8]
            , (OnlineImageView) bindings[1]
            , (OptionDescriptionView) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        // Clearing each tag removes the marker mapBindings used to find that view.
        this.btnMore.setTag(null);
        this.flagDescription.setTag(null);
        this.imgMessages.setTag(null);
        this.imgType.setTag(null);
        this.containerLayout = (RelativeLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.buttonsLayout = (LinearLayout) bindings[10];
        this.buttonsLayout.setTag(null);
        this.buttonMessages = (Button) bindings[11];
        this.buttonMessages.setTag(null);
        this.buttonDetails = (Button) bindings[12];
        this.buttonDetails.setTag(null);
        this.buttonAlternatives = (Button) bindings[13];
        this.buttonAlternatives.setTag(null);
        this.buttonEdit = (Button) bindings[14];
        this.buttonEdit.setTag(null);
        this.buttonDelete = (Button) bindings[15];
        this.buttonDelete.setTag(null);
        this.optionsDescription.setTag(null);
        this.textArrival.setTag(null);
        this.textDeparture.setTag(null);
        this.textSub.setTag(null);
        this.textSubRss.setTag(null);
        // setRootTag links the roots to this binding, so the library can look the binding up again
        // from its views.
        setRootTag(roots);
        // listeners
        this.editListener = new ClickListener(this, 4);
        this.deleteListener = new ClickListener(this, 5);
        this.messagesListener = new ClickListener(this, 1);
        this.detailsListener = new ClickListener(this, 2);
        this.alternativesListener = new ClickListener(this, 3);
        // Schedules the first full bind.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, because 0x40 alone passes every view-writing guard in
     * executeBindings, including the 0x40-only one that attaches the click listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Stays true from any setEntry, property change or invalidateAll until executeBindings clears
     * the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 67, the entry, is accepted; any other id returns false and nothing is
     * changed.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (67 == variableId) {
            setEntry((SubscriptionEntry) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEntry(SubscriptionEntry Entry) {
        updateRegistration(0, Entry);
        this.mEntry = Entry;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its variable 67 changed.
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    /**
     * Only local field 0, the entry registered in setEntry, is observed. Returning true requests a
     * rebind, and false means the change is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return handleEntryChange((SubscriptionEntry) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the whole entry changed and sets the same 0x1 bit as setEntry. Ids not
     * listed return false, so a notification for any other property alone never refreshes the row.
     */
    private boolean handleEntryChange(SubscriptionEntry Entry, int fieldId) {
        // each property id marks the dirty bit of the bindings depending on it
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Bit 0x2 is only used for the row's content description (mask 0x43).
            case 27: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // Bit 0x4 re-reads the sub text strings (mask 0x45) but not the visibility of their
            // views.
            case 21: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // Bit 0x8 only re-evaluates the message badge visibility (mask 0x49).
            case 36: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // Bit 0x10 only re-reads the message icon resource (mask 0x51).
            case 57: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            // Bit 0x20 only re-reads the expanded state, the more button icon and the buttons
            // layout (mask 0x61).
            case 79: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Takes a copy of the bits and clears them under the lock, so a change arriving while views
     * are updated sets fresh bits for a later pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SubscriptionEntry entry = mEntry;
        boolean entryHasSubText;
        int textDepartureVisibility;
        String entryImageUrl;
        Drawable btnMoreDrawable;
        String entryMessageConnectionDescription;
        int textArrivalVisibility;
        int entryMessageIconResource;
        Drawable entryImage;
        OnlineImageView.OnDownloadCompleteListener entryDownloadCompleteListener;
        String entryArrival;
        int buttonAlternativesVisibility;
        int entryOptionDescriptionVisibility;
        int buttonEditVisibility;
        String entryDeparture;
        int entryFlagDescriptionVisibility;
        CharSequence entryFlagDescription;
        int buttonDetailsVisibility;
        boolean entryIsExpanded;
        int buttonsLayoutVisibility;
        CharSequence entryOptionDescription;
        int buttonDeleteVisibility;
        int imgTypeBackgroundColor;
        int buttonMessagesVisibility;
        int imgMessagesVisibility;
        String entrySubText;
        // 0x7f covers bits 0x1 through 0x40; if none is set, the final else runs and no view guard
        // below passes.
        if ((0x7fL & dirtyFlags) != 0L) {
            // 0x1 or 0x40 means the entry was replaced or a full rebind is due, so every plain
            // entry value is re-read.
            long entryDirty = dirtyFlags & 0x41L;
            if (entryDirty != 0L) {
                boolean entryShowMessages;
                boolean entryIsDeleteAvailable;
                boolean entryShowAlternatives;
                boolean entryIsEditAvailable;
                boolean entryShowDetails;
                // With a null entry, strings, image and listener become null and flags false, so
                // all five action buttons and both time texts end GONE, while option and flag
                // description visibility stay 0, which is View.VISIBLE.
                if (entry != null) {
                    entryImageUrl = entry.getImageUrl();
                    entryOptionDescription = entry.getOptionDescription();
                    entryImage = entry.getImage();
                    entryShowMessages = entry.isShowMessages();
                    entryDownloadCompleteListener = entry.getDownloadCompleteListener();
                    entryIsDeleteAvailable = entry.isDeleteAvailable();
                    entryArrival = entry.getArrival();
                    entryShowAlternatives = entry.isShowAlternatives();
                    entryHasSubText = entry.getHasSubText();
                    entryOptionDescriptionVisibility = entry.getOptionDescriptionVisibility();
                    entryIsEditAvailable = entry.isEditAvailable();
                    entryDeparture = entry.getDeparture();
                    entryFlagDescriptionVisibility = entry.getFlagDescriptionVisibility();
                    entryFlagDescription = entry.getFlagDescription();
                    entryShowDetails = entry.isShowDetails();
                } else {
                    entryImageUrl = null;
                    entryOptionDescription = null;
                    entryImage = null;
                    entryShowMessages = false;
                    entryDownloadCompleteListener = null;
                    entryIsDeleteAvailable = false;
                    entryArrival = null;
                    entryShowAlternatives = false;
                    entryHasSubText = false;
                    entryOptionDescriptionVisibility = 0;
                    entryIsEditAvailable = false;
                    entryDeparture = null;
                    entryFlagDescriptionVisibility = 0;
                    entryFlagDescription = null;
                    entryShowDetails = false;
                }
                if (entryDirty != 0L) {
                    dirtyFlags |= entryShowMessages ? 262144L : 131072L;
                }
                if ((dirtyFlags & 0x41L) != 0L) {
                    dirtyFlags |= entryIsDeleteAvailable ? 1048576L : 524288L;
                }
                if ((dirtyFlags & 0x41L) != 0L) {
                    dirtyFlags |= entryShowAlternatives ? 17179869184L : 8589934592L;
                }
                if ((dirtyFlags & 0x41L) != 0L) {
                    // With sub text, bits 0x400000 and 0x40000000 are both set. The style check
                    // further down requires them, so without sub text neither sub text view can be
                    // shown.
                    if (entryHasSubText) {
                        dirtyFlags = dirtyFlags | 0x400000L | 0x40000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x200000L | 0x20000000L;
                    }
                }
                if ((dirtyFlags & 0x41L) != 0L) {
                    dirtyFlags |= entryIsEditAvailable ? 4096L : 2048L;
                }
                if ((dirtyFlags & 0x41L) != 0L) {
                    dirtyFlags |= entryShowDetails ? 1024L : 512L;
                }
                // A missing drawable selects haf_bg_light as imgType's background colour below;
                // with a drawable the background is haf_transparent.
                boolean entryImageMissing = entryImage == null;
                // 0 and 8 are View.VISIBLE and View.GONE, so a hidden button also takes no layout
                // space.
                buttonMessagesVisibility = entryShowMessages ? 0 : 8;
                buttonDeleteVisibility = entryIsDeleteAvailable ? 0 : 8;
                // Arrival and departure texts are hidden only when null; an empty string still
                // leaves the view visible.
                boolean entryHasArrival = entryArrival != null;
                buttonAlternativesVisibility = entryShowAlternatives ? 0 : 8;
                buttonEditVisibility = entryIsEditAvailable ? 0 : 8;
                boolean entryHasDeparture = entryDeparture != null;
                buttonDetailsVisibility = entryShowDetails ? 0 : 8;
                if ((dirtyFlags & 0x41L) != 0L) {
                    dirtyFlags |= entryImageMissing ? 16384L : 8192L;
                }
                if ((dirtyFlags & 0x41L) != 0L) {
                    dirtyFlags |= entryHasArrival ? 65536L : 32768L;
                }
                if ((dirtyFlags & 0x41L) != 0L) {
                    dirtyFlags |= entryHasDeparture ? 268435456L : 134217728L;
                }
                imgTypeBackgroundColor = getColorFromResource(imgType,
                        entryImageMissing ? R.color.haf_bg_light : R.color.haf_transparent);
                textArrivalVisibility = entryHasArrival ? 0 : 8;
                textDepartureVisibility = entryHasDeparture ? 0 : 8;
            } else {
                imgTypeBackgroundColor = 0;
                entryOptionDescription = null;
                entryImageUrl = null;
                textArrivalVisibility = 0;
                textDepartureVisibility = 0;
                entryImage = null;
                buttonMessagesVisibility = 0;
                entryDownloadCompleteListener = null;
                buttonDeleteVisibility = 0;
                entryArrival = null;
                buttonAlternativesVisibility = 0;
                entryHasSubText = false;
                entryOptionDescriptionVisibility = 0;
                buttonEditVisibility = 0;
                entryDeparture = null;
                entryFlagDescriptionVisibility = 0;
                entryFlagDescription = null;
                buttonDetailsVisibility = 0;
            }
            // 0x61 is the expanded property bit 0x20, the entry bit 0x1 or a full rebind 0x40.
            long expandedDirty = dirtyFlags & 0x61L;
            if (expandedDirty != 0L) {
                if (entry != null) {
                    entryIsExpanded = entry.isExpanded();
                } else {
                    entryIsExpanded = false;
                }
                if (expandedDirty != 0L) {
                    if (entryIsExpanded) {
                        dirtyFlags = dirtyFlags | 0x1000000L | 68719476736L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x800000L | 34359738368L;
                    }
                }
                // Expanded gives a visible, enabled buttons layout and the collapse icon;
                // collapsed gives a GONE, disabled layout and the expand icon.
                buttonsLayoutVisibility = entryIsExpanded ? 0 : 8;
                if (entryIsExpanded) {
                    btnMoreDrawable = getDrawableFromResource(btnMore, R.drawable.haf_ic_collapse);
                } else {
                    btnMoreDrawable = getDrawableFromResource(btnMore, R.drawable.haf_ic_expand);
                }
            } else {
                btnMoreDrawable = null;
                entryIsExpanded = false;
                buttonsLayoutVisibility = 0;
            }
            // Re-read when the entry, a full rebind or property bit 0x4 is pending; a null entry
            // gives null text.
            if ((dirtyFlags & 0x45L) != 0L && entry != null) {
                entrySubText = entry.getSubText();
            } else {
                entrySubText = null;
            }
            // The container's content description follows bit 0x2 together with the entry and
            // full-rebind bits.
            if ((dirtyFlags & 0x43L) != 0L && entry != null) {
                entryMessageConnectionDescription = entry.getMessageConnectionDescription();
            } else {
                entryMessageConnectionDescription = null;
            }
            if ((dirtyFlags & 0x51L) != 0L && entry != null) {
                entryMessageIconResource = entry.getMessageIconResource();
            } else {
                entryMessageIconResource = 0;
            }
            // Badge visibility follows bit 0x8; a null entry hides it.
            long badgeDirty = dirtyFlags & 0x49L;
            if (badgeDirty != 0L) {
                boolean entryShowMessageBadge;
                if (entry != null) {
                    entryShowMessageBadge = entry.isShowMessageBadge();
                } else {
                    entryShowMessageBadge = false;
                }
                if (badgeDirty != 0L) {
                    dirtyFlags |= entryShowMessageBadge ? 67108864L : 33554432L;
                }
                imgMessagesVisibility = entryShowMessageBadge ? 0 : 8;
            } else {
                imgMessagesVisibility = 0;
            }
        } else {
            buttonMessagesVisibility = 0;
            buttonDeleteVisibility = 0;
            entryOptionDescription = null;
            buttonsLayoutVisibility = 0;
            entryImage = null;
            entryImageUrl = null;
            entryOptionDescriptionVisibility = 0;
            entryDownloadCompleteListener = null;
            imgMessagesVisibility = 0;
            textDepartureVisibility = 0;
            imgTypeBackgroundColor = 0;
            entryHasSubText = false;
            entryFlagDescriptionVisibility = 0;
            entryMessageIconResource = 0;
            entrySubText = null;
            buttonAlternativesVisibility = 0;
            entryArrival = null;
            entryMessageConnectionDescription = null;
            entryDeparture = null;
            btnMoreDrawable = null;
            entryFlagDescription = null;
            buttonDetailsVisibility = 0;
            buttonEditVisibility = 0;
            textArrivalVisibility = 0;
            entryIsExpanded = false;
        }
        // sub text style 1 is shown in textSubRss, any other style in textSub
        boolean showTextSub;
        boolean showTextSubRss;
        // Example: entry dirty, sub text present, style 1 gives showTextSubRss true and
        // showTextSub false, so textSubRss is VISIBLE and textSub GONE. Style 2 gives the reverse,
        // and with no sub text neither bit is set and both views end up GONE.
        if ((dirtyFlags & 0x40400000L) != 0L) {
            int entrySubTextStyle;
            if (entry != null) {
                entrySubTextStyle = entry.getSubTextStyle();
            } else {
                entrySubTextStyle = 0;
            }
            showTextSubRss = (dirtyFlags & 0x400000L) != 0L && entrySubTextStyle == 1;
            showTextSub = (dirtyFlags & 0x40000000L) != 0L && entrySubTextStyle != 1;
        } else {
            showTextSub = false;
            showTextSubRss = false;
        }
        long subTextDirty = dirtyFlags & 0x41L;
        int textSubRssVisibility;
        int textSubVisibility;
        // Under the entry mask both flags are cleared again when the entry has no sub text, and
        // only then are they turned into visibilities.
        if (subTextDirty != 0L) {
            if (!entryHasSubText) {
                showTextSubRss = false;
            }
            if (!entryHasSubText) {
                showTextSub = false;
            }
            if (subTextDirty != 0L) {
                dirtyFlags |= showTextSubRss ? 256L : 128L;
            }
            if ((dirtyFlags & 0x41L) != 0L) {
                dirtyFlags |= showTextSub ? 4294967296L : 2147483648L;
            }
            textSubRssVisibility = showTextSubRss ? 0 : 8;
            textSubVisibility = showTextSub ? 0 : 8;
        } else {
            textSubVisibility = 0;
            textSubRssVisibility = 0;
        }
        // Each guard below mirrors the mask under which its values were computed, so a view is
        // written only with values computed in this pass.
        if ((dirtyFlags & 0x61L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(btnMore, btnMoreDrawable);
            buttonsLayout.setEnabled(entryIsExpanded);
            buttonsLayout.setVisibility(buttonsLayoutVisibility);
        }
        if ((dirtyFlags & 0x41L) != 0L) {
            this.flagDescription.setVisibility(entryFlagDescriptionVisibility);
            this.flagDescription.setDescriptionText(entryFlagDescription);
            // The colour int is wrapped in a drawable before being set as imgType's background.
            ViewBindingAdapter.setBackground(imgType, Converters.convertColorToDrawable(imgTypeBackgroundColor));
            ImageViewBindingAdapter.setImageDrawable(imgType, entryImage);
            imgType.setDownloadCompleteListener(entryDownloadCompleteListener);
            imgType.setImageUrl(entryImageUrl);
            buttonMessages.setVisibility(buttonMessagesVisibility);
            buttonDetails.setVisibility(buttonDetailsVisibility);
            buttonAlternatives.setVisibility(buttonAlternativesVisibility);
            buttonEdit.setVisibility(buttonEditVisibility);
            buttonDelete.setVisibility(buttonDeleteVisibility);
            optionsDescription.setVisibility(entryOptionDescriptionVisibility);
            optionsDescription.setDescriptionText(entryOptionDescription);
            TextViewBindingAdapter.setText(textArrival, entryArrival);
            textArrival.setVisibility(textArrivalVisibility);
            TextViewBindingAdapter.setText(textDeparture, entryDeparture);
            textDeparture.setVisibility(textDepartureVisibility);
            textSub.setVisibility(textSubVisibility);
            textSubRss.setVisibility(textSubRssVisibility);
        }
        if ((0x49L & dirtyFlags) != 0L) {
            imgMessages.setVisibility(imgMessagesVisibility);
        }
        if ((0x51L & dirtyFlags) != 0L) {
            imgMessages.setBackgroundResource(entryMessageIconResource);
        }
        // The container's content description is only set when getBuildSdkInt() reports at least
        // 4.
        if ((0x43L & dirtyFlags) != 0L && getBuildSdkInt() >= 4) {
            containerLayout.setContentDescription(entryMessageConnectionDescription);
        }
        // Listeners are attached only on a full rebind (0x40), so setEntry alone does not attach
        // them again.
        if ((0x40L & dirtyFlags) != 0L) {
            buttonMessages.setOnClickListener(messagesListener);
            buttonDetails.setOnClickListener(detailsListener);
            buttonAlternatives.setOnClickListener(alternativesListener);
            buttonEdit.setOnClickListener(editListener);
            buttonDelete.setOnClickListener(deleteListener);
        }
        // textSub and textSubRss are given the same string; the style check above decides which
        // one is visible.
        if ((dirtyFlags & 0x45L) != 0L) {
            TextViewBindingAdapter.setText(textSub, entrySubText);
            TextViewBindingAdapter.setText(textSubRss, entrySubText);
        }
    }

    /**
     * Reads mEntry at click time, so a click after setEntry(null) does nothing. sourceId is the id
     * given to each ClickListener in the constructor, any other id is ignored, and the clicked
     * view is not used.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        SubscriptionEntry entry = mEntry;
        // entry != null
        boolean entryJavaLangObjectNull = false;

        switch(sourceId) {
            case 1: {
                entryJavaLangObjectNull = (entry) != (null);
                if (entryJavaLangObjectNull) {
                    entry.onMessagesClick();
                }
                break;
            }
            case 2: {
                entryJavaLangObjectNull = (entry) != (null);
                if (entryJavaLangObjectNull) {
                    entry.onDetailsClick();
                }
                break;
            }
            case 3: {
                entryJavaLangObjectNull = (entry) != (null);
                if (entryJavaLangObjectNull) {
                    entry.onAlternativesClick();
                }
                break;
            }
            case 4: {
                entryJavaLangObjectNull = (entry) != (null);
                if (entryJavaLangObjectNull) {
                    entry.onEditClick();
                }
                break;
            }
            case 5: {
                entryJavaLangObjectNull = (entry) != (null);
                if (entryJavaLangObjectNull) {
                    entry.onDeleteClick();
                }
                break;
            }
        }
    }
}
