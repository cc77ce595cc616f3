/*
 * Abstract binding for a kids input layout that holds an EditText and a KidsViewModel slot; the
 * label TextView passed to the constructor is not kept, and setViewModel is left to a subclass.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.ui.kids.KidsViewModel;

public abstract class KidsInputBinding extends ViewDataBinding {

  public KidsViewModel viewModel;

  public final EditText inputField;

  public KidsInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView labelText, EditText inputField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputField = inputField;
  }

  public abstract void setViewModel(@Nullable KidsViewModel viewModel);
}
