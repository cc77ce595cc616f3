/*
 * Builds view bindings for the picker's layouts by hand. inflate inflates a layout and hands its
 * root to bind. bind finds each child view by id through require and casts the root to its
 * expected type. MediaPickerBinding.bind passes the grid and permission sections to
 * GridLayoutBinding.bind and PermissionsLayoutBinding.bind, which look up their own children, so
 * the screen's binding is a tree of nested bindings. A missing id throws NullPointerException
 * naming the resource, and a root of another type throws ClassCastException.
 */
package mediapicker.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ba.bilo.mc.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * View binding of media_picker_fragment: the grid sheet, the permission card and the send button.
 * Fields are plain Java fields, as the Java callers read them.
 */
class MediaPickerBinding private constructor(
    @JvmField val rootView: CoordinatorLayout,
    @JvmField val gridLayout: GridLayoutBinding,
    @JvmField val permissionsLayout: PermissionsLayoutBinding,
    @JvmField val sendButton: FloatingActionButton
) : ViewBinding {

    /**
     * The narrowed return type gives callers the CoordinatorLayout without a cast.
     */
    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MediaPickerBinding {
            // Inflated unattached even when attachToParent is true, because inflate with true
            // would return the parent, not the layout's root that bind needs. Passing parent still
            // gives the root its layout params.
            val root = inflater.inflate(R.layout.media_picker_fragment, parent, false)
            // attachToParent true with a null parent throws here.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * The views found as grid_layout and permissions_layout become the roots of the nested
         * bindings and must be a FrameLayout and a MaterialCardView. send_button must be a
         * FloatingActionButton.
         */
        @JvmStatic
        fun bind(view: View): MediaPickerBinding = MediaPickerBinding(
            view as CoordinatorLayout,
            GridLayoutBinding.bind(view.require(R.id.grid_layout)),
            PermissionsLayoutBinding.bind(view.require(R.id.permissions_layout)),
            view.require(R.id.send_button)
        )
    }
}

/**
 * View binding of media_picker_grid: the sheet itself ([gridLayout]), its header and the grid.
 */
class GridLayoutBinding private constructor(
    @JvmField val gridLayout: FrameLayout,
    @JvmField val mediaGrid: RecyclerView,
    @JvmField val headerBar: LinearLayout,
    @JvmField val closeIcon: ImageView,
    @JvmField val selectionCountText: TextView,
    @JvmField val selectionCheck: ImageView
) : ViewBinding {

    override fun getRoot(): FrameLayout = gridLayout

    companion object {
        /**
         * Runs from MediaPickerBinding.bind right after inflation, before the grid has any cells.
         * So selection_check, an id the grid cells also use, matches the header's view here.
         */
        @JvmStatic
        fun bind(view: View): GridLayoutBinding = GridLayoutBinding(
            view as FrameLayout,
            view.require(R.id.media_grid),
            view.require(R.id.header_bar),
            view.require(R.id.close_icon),
            view.require(R.id.selection_count_text),
            view.require(R.id.selection_check)
        )
    }
}

/**
 * View binding of media_picker_permissions: the card ([permissionsLayout]) asking for media access.
 */
class PermissionsLayoutBinding private constructor(
    @JvmField val permissionsLayout: MaterialCardView,
    @JvmField val permissionText: TextView,
    @JvmField val permissionButton: Button
) : ViewBinding {

    override fun getRoot(): MaterialCardView = permissionsLayout

    companion object {
        /**
         * Binds the permission card; the fragment gives its button an ActionClickListener.
         */
        @JvmStatic
        fun bind(view: View): PermissionsLayoutBinding = PermissionsLayoutBinding(
            view as MaterialCardView,
            view.require(R.id.permission_text),
            view.require(R.id.permission_button)
        )
    }
}

/**
 * View binding of media_picker_item: one grid cell.
 */
class GridItemBinding private constructor(
    @JvmField val rootView: FrameLayout,
    @JvmField val preview: ImageView,
    @JvmField val videoIcon: ImageView,
    @JvmField val selectionCheck: ImageView
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GridItemBinding {
            // Unattached for the same reason as MediaPickerBinding.inflate. The adapter passes
            // false and lets RecyclerView attach the cell.
            val root = inflater.inflate(R.layout.media_picker_item, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Each cell is bound once, at creation. Its views are then reused for whichever item the
         * holder shows.
         */
        @JvmStatic
        fun bind(view: View): GridItemBinding = GridItemBinding(
            view as FrameLayout,
            view.require(R.id.preview),
            view.require(R.id.video_icon),
            view.require(R.id.selection_check)
        )
    }
}

/**
 * The view of [id] under this one; a layout without it fails here, as generated bindings do.
 */
private fun <T : View> View.require(id: Int): T =
    findViewById<T>(id) ?: throw NullPointerException("Missing view with id " + resources.getResourceName(id))
