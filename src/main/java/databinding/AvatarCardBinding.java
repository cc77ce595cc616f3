/*
 * Abstract binding for an avatar card whose variable is a ChatViewModel. The constructor stores
 * the card's views as public final fields and leaves setAvatar to a subclass. getAvatar reads back
 * the protected mAvatar field, which starts as null.
 */
package databinding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import chat.ChatViewModel;

public abstract class AvatarCardBinding extends ViewDataBinding {
  public AvatarCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView avatarImage, ShapeableImageView badgeImage, TextView kidAgeText,
      TextView kidNameText, Barrier kidNameWrap, View linkDivider,
      ConstraintLayout rootContainer, Guideline splitGuideline, Space splitSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    // Field names differ from the parameter names: avatarImage becomes agentAvatar, kidAgeText
    // becomes ageView, kidNameText becomes nameView and linkDivider becomes divider.
    this.agentAvatar = avatarImage;
    this.badgeImage = badgeImage;
    this.ageView = kidAgeText;
    this.nameView = kidNameText;
    this.divider = linkDivider;
    this.rootContainer = rootContainer;
  }

  public final ShapeableImageView agentAvatar;

  public final ShapeableImageView badgeImage;

  public final TextView ageView;

  public final TextView nameView;

  public final View divider;

  public final ConstraintLayout rootContainer;

  public static final int ROOT_INDEX;

  static {
    ROOT_INDEX = 0;
  }

  protected ChatViewModel mAvatar;

  public abstract void setAvatar(ChatViewModel avatar);

  public ChatViewModel getAvatar() {
    return mAvatar;
  }
}
