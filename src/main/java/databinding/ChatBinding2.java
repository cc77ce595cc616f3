/*
 * Binds a chat screen's views to a ChatViewModel held as presenter. executeBindings observes
 * eleven presenter LiveData fields in slots 0 to 10 and pushes them into the visibility, text and
 * enabled state of the title, subtitle, header, footer, loader, mic button, status icon, empty
 * text and message input. The input is two-way: dirtyCallback copies typed text into draftMessage,
 * and afterTextChanged drives the typing notifier and the status icon's enabled state. Click
 * callbacks made in the constructor carry ids that onClick dispatches to presenter calls or
 * one-shot Event values.
 */
package databinding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.BindingClickListener;
import callback.InputPageListener;
import chat.ChatViewModel;
import events.Event;
import ba.bilo.mc.R;
import ba.bilo.mc.service.beans.Room;
import ba.bilo.mc.service.beans.ext.USER_GUEST_STATUS;
import ba.bilo.mc.ui.messaging.chat.ChatAction;
import ba.bilo.mc.ui.widget.MultiFontTextView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.Objects;

import me.relex.circleindicator.CircleIndicator2;
import androidx.lifecycle.MutableLiveData;
import ba.bilo.mc.BR;

@SuppressWarnings("unchecked")
public class ChatBinding2 extends ChatBinding implements BindingClickListener.ClickHandler, InputPageListener.TextChangeHandler {

  /**
   * Slot 0 is the root, slots 1 to 11 come from layout tags, and these ids fill slots 12 to 17.
   * That gives the array size of 18 passed to mapBindings.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.appbarLayout, 12);
        sViewsWithIds.put(R.id.toolbar, 13);
        sViewsWithIds.put(R.id.message_feed_recyclerview, 14);
        sViewsWithIds.put(R.id.attachments_pager, 15);
        sViewsWithIds.put(R.id.attachments_pager_indicator, 16);
        sViewsWithIds.put(R.id.sending_widgets_group, 17);
    }

  // listeners
  public final View.OnClickListener callback2;
  /**
   * Click ids: 1 is the avatar, 2 the title, 3 the mic button, 5 the attach icon and 6 the status
   * icon. Id 4 belongs to the text callback.
   */
  public final View.OnClickListener callback5;
  public final View.OnClickListener callback6;
  public final View.OnClickListener callback3;
  public final View.OnClickListener callback1;
  public final TextViewBindingAdapter.AfterTextChanged callback4;
  // Inverse Binding Event Handlers
  public InverseBindingListener dirtyCallback = new InverseBindingListener() {
    @Override
    public void onChange()
    {
      // Runs on each text change of messageInput through the watcher installed in executeBindings.
      // If presenter or draftMessage is null, the text is not stored.
      String value = TextViewBindingAdapter.getTextString(messageInput);
      ChatViewModel presenterRef = presenter;
      boolean presenterJavaLangObjectNull = false;
      presenterJavaLangObjectNull = (presenterRef) != (null);
      if (presenterJavaLangObjectNull) {

        MutableLiveData<java.lang.String> presenterDraftMessage = null;

        presenterDraftMessage = presenterRef.draftMessage;

        boolean presenterDraftMessageJavaLangObjectNull = false;

        presenterDraftMessageJavaLangObjectNull = (presenterDraftMessage) != (null);
        if (presenterDraftMessageJavaLangObjectNull) {

          // Setting draftMessage fires onFieldChange for slot 7 and a rebind that writes the text
          // back. TextViewBindingAdapter.setText ignores unchanged text, so this round trip
          // neither loops nor resets the cursor.
          presenterDraftMessage.setValue(value);
        }
      }
    }
  };

  /**
   * Bits 0x1 to 0x400 mark slots 0 to 10 as changed, with the bit equal to 1 << slot. Bit 0x800
   * marks a new presenter and 0x1000 a full rebind.
   */
  public long dirtyFlags = -1L;

  public ChatBinding2(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
  }
  private ChatBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
    // 11 is the number of observed slots, matching the updateLiveDataRegistration ids 0 to 10 in
    // executeBindings.
    super(bindingComponent, root, 11
        , (ShapeableImageView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[4]
        , (AppBarLayout) bindings[12]
        , (RecyclerView) bindings[15]
        , (CircleIndicator2) bindings[16]
        , (ImageView) bindings[9]
        , (ImageButton) bindings[3]
        , (MultiFontTextView) bindings[7]
        , (MultiFontTextView) bindings[5]
        , (LinearLayout) bindings[0]
        , (ProgressBar) bindings[11]
        , (EditText) bindings[8]
        , (RecyclerView) bindings[14]
        , (MultiFontTextView) bindings[6]
        , (ImageView) bindings[10]
        , (Group) bindings[17]
        , (Toolbar) bindings[13]
        );
    this.avatarView.setTag(null);
    this.titleView.setTag(null);
    this.subtitleView.setTag(null);
    this.attachIcon.setTag(null);
    this.micButton.setTag(null);
    this.headerText.setTag(null);
    this.footerText.setTag(null);
    this.inputContainer.setTag(null);
    this.loadingBar.setTag(null);
    this.messageInput.setTag(null);
    this.emptyText.setTag(null);
    this.statusIcon.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // listeners
    this.callback2 = new BindingClickListener(this, 2);
    this.callback5 = new BindingClickListener(this, 5);
    this.callback6 = new BindingClickListener(this, 6);
    this.callback3 = new BindingClickListener(this, 3);
    this.callback1 = new BindingClickListener(this, 1);
    this.callback4 = new InputPageListener(this, 4);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only 0x1000 is needed, because every block mask includes it. A full rebind therefore reads
      // all eleven fields and attaches every listener.
      dirtyFlags = 0x1000L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setPresenter(@Nullable ChatViewModel Presenter) {
    this.presenter = Presenter;
    synchronized(this) {
      // Every per-field mask includes 0x800, so a new presenter re-reads all eleven fields and
      // moves each LiveData registration onto the new presenter's objects.
      dirtyFlags |= 0x800L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Maps an observed slot to its dirty bit, and fieldId 0 means the value changed. Returning
    // true lets the base binding schedule a rebind; an unknown slot returns false.
    switch (localFieldId) {
      case 0 :
        // presenter.canCancel
        if (fieldId == 0) {
          synchronized(this) {
              dirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
      case 1 :
        // presenter.closedLabel
        if (fieldId == 0) {
          synchronized(this) {
              dirtyFlags |= 0x2L;
          }
          return true;
        }
        return false;
      case 2 :
        // presenter.canRate
        if (fieldId == 0) {
          synchronized(this) {
              dirtyFlags |= 0x4L;
          }
          return true;
        }
        return false;
      case 3 :
        // presenter.chatTitle
        if (fieldId == 0) {
          synchronized(this) {
              dirtyFlags |= 0x8L;
          }
          return true;
        }
        return false;
      case 4 :
        // presenter.almostDrowningVisible
        if (fieldId == 0) {
          synchronized(this) {
              dirtyFlags |= 0x10L;
          }
          return true;
        }
        return false;
      case 5 :
        // presenter.loading
        if (fieldId == 0) {
          synchronized(this) {
              dirtyFlags |= 0x20L;
          }
          return true;
        }
        return false;
      case 6 :
        // presenter.closingVisible
        if (fieldId == 0) {
          synchronized(this) {
              dirtyFlags |= 0x40L;
          }
          return true;
        }
        return false;
      case 7 :
        // presenter.draftMessage
        if (fieldId == 0) {
          synchronized(this) {
              dirtyFlags |= 0x80L;
          }
          return true;
        }
        return false;
      case 8 :
        // presenter.showOpeningBanner
        if (fieldId == 0) {
          synchronized(this) {
              dirtyFlags |= 0x100L;
          }
          return true;
        }
        return false;
      case 9 :
        // presenter.closingLabel
        if (fieldId == 0) {
          synchronized(this) {
              dirtyFlags |= 0x200L;
          }
          return true;
        }
        return false;
      case 10 :
        // presenter.closedVisible
        if (fieldId == 0) {
          synchronized(this) {
              dirtyFlags |= 0x400L;
          }
          return true;
        }
        return false;
      default:
        return false;
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock, so changes during this pass set new bits
      // for the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ChatViewModel presenter = this.presenter;
    int presenterCanCancelVisibilityInt = 0;
    String presenterClosedLabel = null;
    int presenterCanRateVisibilityInt = 0;
    String presenterChatTitle = null;
    int presenterAlmostDrowningVisibilityInt = 0;
    int presenterLoadingVisibilityInt = 0;
    int presenterClosingVisibilityInt = 0;
    String presenterDraftMessage = null;
    boolean presenterShowOpeningBanner = false;
    String presenterClosingLabel = null;
    int presenterClosedVisibilityInt = 0;

    // 0x1fff covers all slot bits plus the presenter and rebind bits. Each inner mask is 0x1800
    // plus one field's bit. For example, draftMessage in slot 7 uses 0x1880, so it is re-read when
    // it changed, the presenter changed or everything was invalidated.
    if ((dirtyFlags & 0x1fffL) != 0) {
      if ((dirtyFlags & 0x1801L) != 0) {
        LiveData presenterCanCancelLiveData = null;
        if (presenter != null) {
          // read presenter.canCancel
          presenterCanCancelLiveData = presenter.canCancel;
        }
        // Swaps the observer onto the current LiveData, or removes it when presenter is null.
        // safeUnbox maps a null value to false, which gives GONE.
        updateLiveDataRegistration(0, presenterCanCancelLiveData);

        // read ViewDataBinding.safeUnbox(presenter.canCancel.getValue())
        boolean presenterCanCancel = ViewDataBinding.safeUnbox(presenterCanCancelLiveData != null ? (Boolean) presenterCanCancelLiveData.getValue() : null);
        if((dirtyFlags & 0x1801L) != 0) {
          if(presenterCanCancel) {
              dirtyFlags |= 0x10000L;
          }
          else {
              dirtyFlags |= 0x8000L;
          }
        }
        // canCancel drives emptyText's visibility in the 0x1801 block below.
        presenterCanCancelVisibilityInt = ((presenterCanCancel) ? (View.VISIBLE) : (View.GONE));
      }
      if ((dirtyFlags & 0x1802L) != 0) {
        LiveData presenterClosedLabelLiveData = null;
        if (presenter != null) {
          // read presenter.closedLabel
          presenterClosedLabelLiveData = presenter.closedLabel;
        }
        updateLiveDataRegistration(1, presenterClosedLabelLiveData);

        // With no LiveData the label stays null, which clears headerText.
        if (presenterClosedLabelLiveData != null) {
          // read presenter.closedLabel.getValue()
          presenterClosedLabel = (String) presenterClosedLabelLiveData.getValue();
        }
      }
      if ((dirtyFlags & 0x1804L) != 0) {
        LiveData presenterCanRateLiveData = null;
        if (presenter != null) {
          // read presenter.canRate
          presenterCanRateLiveData = presenter.canRate;
        }
        updateLiveDataRegistration(2, presenterCanRateLiveData);

        // read ViewDataBinding.safeUnbox(presenter.canRate.getValue())
        boolean presenterCanRate = ViewDataBinding.safeUnbox(presenterCanRateLiveData != null ? (Boolean) presenterCanRateLiveData.getValue() : null);
        if((dirtyFlags & 0x1804L) != 0) {
          if(presenterCanRate) {
              dirtyFlags |= 0x400000L;
          }
          else {
              dirtyFlags |= 0x200000L;
          }
        }
        // canRate drives micButton's visibility below.
        presenterCanRateVisibilityInt = ((presenterCanRate) ? (View.VISIBLE) : (View.GONE));
      }
      if ((dirtyFlags & 0x1808L) != 0) {
        LiveData presenterChatTitleLiveData = null;
        if (presenter != null) {
          // read presenter.chatTitle
          presenterChatTitleLiveData = presenter.chatTitle;
        }
        updateLiveDataRegistration(3, presenterChatTitleLiveData);

        if (presenterChatTitleLiveData != null) {
          // read presenter.chatTitle.getValue()
          presenterChatTitle = (String) presenterChatTitleLiveData.getValue();
        }
      }
      if ((dirtyFlags & 0x1810L) != 0) {
        LiveData presenterAlmostDrowningVisibleLiveData = null;
        if (presenter != null) {
          // read presenter.almostDrowningVisible
          presenterAlmostDrowningVisibleLiveData = presenter.almostDrowningVisible;
        }
        updateLiveDataRegistration(4, presenterAlmostDrowningVisibleLiveData);

        // read ViewDataBinding.safeUnbox(presenter.almostDrowningVisible.getValue())
        boolean presenterAlmostDrowningVisible = ViewDataBinding.safeUnbox(presenterAlmostDrowningVisibleLiveData != null ? (Boolean) presenterAlmostDrowningVisibleLiveData.getValue() : null);
        if((dirtyFlags & 0x1810L) != 0) {
          if(presenterAlmostDrowningVisible) {
              dirtyFlags |= 0x100000L;
          }
          else {
              dirtyFlags |= 0x80000L;
          }
        }
        // almostDrowningVisible drives subtitleView's visibility.
        presenterAlmostDrowningVisibilityInt = ((presenterAlmostDrowningVisible) ? (View.VISIBLE) : (View.GONE));
      }
      if ((dirtyFlags & 0x1820L) != 0) {
        LiveData presenterLoadingLiveData = null;
        if (presenter != null) {
          // read presenter.loading
          presenterLoadingLiveData = presenter.loading;
        }
        updateLiveDataRegistration(5, presenterLoadingLiveData);

        // read ViewDataBinding.safeUnbox(presenter.loading.getValue())
        boolean presenterLoading = ViewDataBinding.safeUnbox(presenterLoadingLiveData != null ? (Boolean) presenterLoadingLiveData.getValue() : null);
        if((dirtyFlags & 0x1820L) != 0) {
          if(presenterLoading) {
              dirtyFlags |= 0x40000L;
          }
          else {
              dirtyFlags |= 0x20000L;
          }
        }
        // loading drives loadingBar's visibility.
        presenterLoadingVisibilityInt = ((presenterLoading) ? (View.VISIBLE) : (View.GONE));
      }
      if ((dirtyFlags & 0x1840L) != 0) {
        LiveData presenterClosingVisibleLiveData = null;
        if (presenter != null) {
          // read presenter.closingVisible
          presenterClosingVisibleLiveData = presenter.closingVisible;
        }
        updateLiveDataRegistration(6, presenterClosingVisibleLiveData);

        // read ViewDataBinding.safeUnbox(presenter.closingVisible.getValue())
        boolean presenterClosingVisible = ViewDataBinding.safeUnbox(presenterClosingVisibleLiveData != null ? (Boolean) presenterClosingVisibleLiveData.getValue() : null);
        if((dirtyFlags & 0x1840L) != 0) {
          if(presenterClosingVisible) {
              dirtyFlags |= 0x4000L;
          }
          else {
              dirtyFlags |= 0x2000L;
          }
        }
        // closingVisible drives footerText's visibility, and closingLabel sets its text.
        presenterClosingVisibilityInt = ((presenterClosingVisible) ? (View.VISIBLE) : (View.GONE));
      }
      if ((dirtyFlags & 0x1880L) != 0) {
        LiveData presenterDraftMessageLiveData = null;
        if (presenter != null) {
          // read presenter.draftMessage
          presenterDraftMessageLiveData = presenter.draftMessage;
        }
        updateLiveDataRegistration(7, presenterDraftMessageLiveData);

        if (presenterDraftMessageLiveData != null) {
          // read presenter.draftMessage.getValue()
          presenterDraftMessage = (String) presenterDraftMessageLiveData.getValue();
        }
      }
      if ((dirtyFlags & 0x1900L) != 0) {
        LiveData presenterShowOpeningBannerLiveData = null;
        if (presenter != null) {
          // read presenter.showOpeningBanner
          presenterShowOpeningBannerLiveData = presenter.showOpeningBanner;
        }
        updateLiveDataRegistration(8, presenterShowOpeningBannerLiveData);

        // read ViewDataBinding.safeUnbox(presenter.showOpeningBanner.getValue())
        presenterShowOpeningBanner = ViewDataBinding.safeUnbox(presenterShowOpeningBannerLiveData != null ? (Boolean) presenterShowOpeningBannerLiveData.getValue() : null);
      }
      if ((dirtyFlags & 0x1a00L) != 0) {
        LiveData presenterClosingLabelLiveData = null;
        if (presenter != null) {
          // read presenter.closingLabel
          presenterClosingLabelLiveData = presenter.closingLabel;
        }
        updateLiveDataRegistration(9, presenterClosingLabelLiveData);

        if (presenterClosingLabelLiveData != null) {
          // read presenter.closingLabel.getValue()
          presenterClosingLabel = (String) presenterClosingLabelLiveData.getValue();
        }
      }
      if ((dirtyFlags & 0x1c00L) != 0) {
        LiveData presenterClosedVisibleLiveData = null;
        if (presenter != null) {
          // read presenter.closedVisible
          presenterClosedVisibleLiveData = presenter.closedVisible;
        }
        updateLiveDataRegistration(10, presenterClosedVisibleLiveData);

        // read ViewDataBinding.safeUnbox(presenter.closedVisible.getValue())
        boolean presenterClosedVisible = ViewDataBinding.safeUnbox(presenterClosedVisibleLiveData != null ? (Boolean) presenterClosedVisibleLiveData.getValue() : null);
        if((dirtyFlags & 0x1c00L) != 0) {
          if(presenterClosedVisible) {
              dirtyFlags |= 0x1000000L;
          }
          else {
              dirtyFlags |= 0x800000L;
          }
        }
        // closedVisible drives headerText's visibility, and closedLabel sets its text.
        presenterClosedVisibilityInt = ((presenterClosedVisible) ? (View.VISIBLE) : (View.GONE));
      }
    }
    // Listeners are attached only on a full rebind. They read this.presenter when they fire, so
    // replacing the presenter needs no re-attach.
    if ((dirtyFlags & 0x1000L) != 0) {
      this.avatarView.setOnClickListener(this.callback1);
      this.titleView.setOnClickListener(this.callback2);
      this.attachIcon.setOnClickListener(this.callback5);
      this.micButton.setOnClickListener(this.callback3);
      // A single watcher on messageInput sends afterTextChanged to callback4 and reports each text
      // change to dirtyCallback, which is the reverse path into draftMessage.
      TextViewBindingAdapter.setTextWatcher(this.messageInput, null, null, this.callback4, dirtyCallback);
      this.statusIcon.setOnClickListener(this.callback6);
    }
    if ((dirtyFlags & 0x1808L) != 0) {
      TextViewBindingAdapter.setText(this.titleView, presenterChatTitle);
    }
    if ((dirtyFlags & 0x1810L) != 0) {
      this.subtitleView.setVisibility(presenterAlmostDrowningVisibilityInt);
    }
    if ((dirtyFlags & 0x1804L) != 0) {
      this.micButton.setVisibility(presenterCanRateVisibilityInt);
    }
    if ((dirtyFlags & 0x1c00L) != 0) {
      this.headerText.setVisibility(presenterClosedVisibilityInt);
    }
    if ((dirtyFlags & 0x1802L) != 0) {
      TextViewBindingAdapter.setText(this.headerText, presenterClosedLabel);
    }
    if ((dirtyFlags & 0x1840L) != 0) {
      this.footerText.setVisibility(presenterClosingVisibilityInt);
    }
    if ((dirtyFlags & 0x1a00L) != 0) {
      TextViewBindingAdapter.setText(this.footerText, presenterClosingLabel);
    }
    if ((dirtyFlags & 0x1820L) != 0) {
      this.loadingBar.setVisibility(presenterLoadingVisibilityInt);
    }
    if ((dirtyFlags & 0x1880L) != 0) {
      // Echoing the user's own typing back is a no-op, because setText ignores text equal to what
      // is shown.
      TextViewBindingAdapter.setText(this.messageInput, presenterDraftMessage);
    }
    if ((dirtyFlags & 0x1801L) != 0) {
      this.emptyText.setVisibility(presenterCanCancelVisibilityInt);
    }
    if ((dirtyFlags & 0x1900L) != 0) {
      this.statusIcon.setEnabled(presenterShowOpeningBanner);
    }
  }

  /**
   * Runs after each edit. dirtyCallback fires during onTextChanged, which comes earlier, so
   * draftMessage already holds the new text when it is read here.
   */
  @Override
  public final void afterTextChanged(int i, Editable s) {
    // localize variables for thread safety
    boolean typing = false;
    // presenter
    ChatViewModel presenter = this.presenter;

    boolean presenterJavaLangObjectNull = false;

    presenterJavaLangObjectNull = (null) != (presenter);
    if (presenterJavaLangObjectNull) {

        // read presenter.draftMessage.getValue()
        String presenterDraftMessageGetValue = presenter.draftMessage.getValue();
        // Throws NullPointerException if draftMessage holds null.
        Objects.requireNonNull(presenterDraftMessageGetValue);

        // Only spaces are stripped. "  " gives length 0 and typing false, " hi" gives 2 and true,
        // and tabs or newlines still count as text.
        typing = (presenterDraftMessageGetValue.replace(" ", "").length()) > (0);

        // mark the user as typing and reschedule the stop task
        ChatViewModel.TypingNotifier typingNotifier = presenter.typingNotifier;
        // Each edit sets typing, cancels the pending stopTask and schedules it again with a 2000L
        // delay. stopTask therefore runs only after a pause with no edits, and a null notifier
        // skips this step.
        if (typingNotifier != null) {
          typingNotifier.typing = true;
          typingNotifier.scheduler.cancel(typingNotifier.stopTask);
          typingNotifier.scheduler.schedule(typingNotifier.stopTask, 2000L);
        }

        // statusIcon ends up enabled only with full access and non-blank text. This setValue also
        // triggers a rebind through slot 8.
        presenter.showOpeningBanner.setValue(presenter.hasFullAccess() && typing);
    }
  }

  @Override
  public final void onClick(int i, View callbackArg_0) {
    // Dispatches on the id given to each BindingClickListener. Id 4 is the text callback and never
    // arrives here, and unknown ids do nothing.
    switch(i) {
      case 1: {
        // localize variables for thread safety
        // presenter
        ChatViewModel presenter = this.presenter;

        // The avatar (1) and the title (2) both open the agent bio.
        if (presenter != null) {
          presenter.showAgentBio();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // presenter
        ChatViewModel presenter = this.presenter;

        if (presenter != null) {
          presenter.showAgentBio();
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        // presenter
        ChatViewModel presenter = this.presenter;

        if (presenter != null) {
          // The mic button (3) posts CLOSE as a one-shot Event to observers of events.
          presenter.events.setValue(new Event<>(ChatAction.CLOSE));
        }
        break;
      }
      case 5: {
        // localize variables for thread safety
        // presenter
        ChatViewModel presenter = this.presenter;

        if (presenter != null) {
          // presenter.room
          Room presenterRoom = presenter.room;
          // Checks run in order and the first match wins. A room with no kid that is not another
          // user's opens kid creation, and a null room counts as having no kid. Next, full access
          // opens the camera chooser, then a required paywall shows the paywall, then an
          // unsubscribed guest gets a dialog. If none match, the tap does nothing.
          if ((presenterRoom != null ? presenterRoom.getKid() : null) == null && !presenter.isRoomOfOtherUser()) {
            presenter.events.setValue(new Event<>(ChatAction.SHOW_KID_CREATION));
          } else if (presenter.hasFullAccess()) {
            presenter.events.setValue(new Event<>(ChatAction.SHOW_CAMERA_SELECTION_DIALOG));
          } else if (presenter.paywallRequired) {
            presenter.events.setValue(new Event<>(ChatAction.SHOW_PAYWALL));
          } else if (presenter.guestStatus == USER_GUEST_STATUS.GUEST_UNSUBSCRIBED) {
            presenter.events.setValue(new Event<>(ChatAction.SHOW_GUEST_CANNOT_SUB_DIALOG));
          }
        }
        break;
      }
      case 6: {
        // localize variables for thread safety
        // presenter
        ChatViewModel presenter = this.presenter;

        if (presenter != null) {
          // presenter.room
          Room presenterRoom = presenter.room;
          // Uses the same kid check as the attach icon. Otherwise the draft is sent when its
          // length is above 0. Spaces are not stripped here, so " " is sent, and a null draft
          // throws NullPointerException.
          if ((presenterRoom != null ? presenterRoom.getKid() : null) == null && !presenter.isRoomOfOtherUser()) {
            presenter.events.setValue(new Event<>(ChatAction.SHOW_KID_CREATION));
          } else {
            String presenterDraftMessageGetValue = presenter.draftMessage.getValue();
            Objects.requireNonNull(presenterDraftMessageGetValue);
            if (presenterDraftMessageGetValue.length() > 0) {
              presenter.sendMessage();
            }
          }
        }
        break;
      }
    }
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any other id, so the caller learns that this layout does not declare
        // that variable.
        if (BR.presenter == variableId) {
            setPresenter((ChatViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
