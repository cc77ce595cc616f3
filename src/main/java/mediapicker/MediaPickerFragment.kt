package mediapicker

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.capture.FragmentObserver
import app.capture.TypedCallback
import app.deeplink.ActionClickListener
import app.family.kids.UiStateObserver
import ba.bilo.mc.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import mediapicker.databinding.MediaPickerBinding
import mediapicker.utils.setSelectionMode

/**
 * The chat's media picker, shown over the activity's content with its class name as tag. It lists
 * the device's photos and videos in a bottom sheet. A tap sends one item, a long press starts
 * selection mode (up to [options] count items, sent with the send button). The picked Uris go out
 * as the fragment result [REQUEST_KEY] {[URIS]} of the activity's fragment manager, and the
 * picker closes.
 */
class MediaPickerFragment : Fragment() {

    companion object {
        const val REQUEST_KEY = "MEDIA_PICKER_REQUEST_KEY"
        const val URIS = "uris"
        private const val COUNT = "count"
        private const val MODE = "mode"

        /**
         * Opens the picker over [activity]'s content, unless it is open already.
         */
        @JvmStatic
        @JvmOverloads
        fun show(activity: FragmentActivity, options: MediaPickerOptions = MediaPickerOptions()) {
            val manager = activity.supportFragmentManager
            val tag = MediaPickerFragment::class.java.name
            if (manager.findFragmentByTag(tag) != null) return
            val fragment = MediaPickerFragment()
            fragment.arguments = bundleOf(COUNT to options.count, MODE to options.mode.name)
            manager.beginTransaction().add(android.R.id.content, fragment, tag).commit()
        }
    }

    /**
     * The view binding, set from onCreateView to onDestroyView.
     */
    @JvmField
    var loadingDialog: MediaPickerBinding? = null
    val binding: MediaPickerBinding?
        get() = loadingDialog

    lateinit var viewModel: MediaPickerViewModel

    @JvmField
    var options = MediaPickerOptions()

    var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    /**
     * Asks for the reading permissions; TypedCallback shows the grid or the permission card.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val launcher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        TypedCallback(this) as ActivityResultCallback<Map<String, Boolean>>
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(MediaPickerViewModel::class.java)
        arguments?.let {
            options = MediaPickerOptions(
                it.getInt(COUNT, 1),
                MediaPickerOptions.Mode.valueOf(it.getString(MODE, MediaPickerOptions.Mode.ALL.name))
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = MediaPickerBinding.inflate(inflater, container, false)
        loadingDialog = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = loadingDialog!!
        val owner = viewLifecycleOwner

        // The grid is a bottom sheet, half the screen high until dragged up; dragging it away closes.
        val sheet = binding.gridLayout.gridLayout
        val behavior = BottomSheetBehavior<FrameLayout>()
        behavior.peekHeight = resources.displayMetrics.heightPixels / 2
        behavior.isHideable = true
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Selection mode shows on the grid once the sheet is back down (see UiStateObserver).
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    binding.gridLayout.setSelectionMode(viewModel.selectionMode.value == true)
                }
                if (newState == BottomSheetBehavior.STATE_HIDDEN) close()
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        (sheet.layoutParams as CoordinatorLayout.LayoutParams).behavior = behavior
        bottomSheetBehavior = behavior

        val adapter = MediaGridAdapter(this)
        binding.gridLayout.mediaGrid.layoutManager =
            GridLayoutManager(requireContext(), resources.getInteger(R.integer.media_picker_columns))
        binding.gridLayout.mediaGrid.adapter = adapter

        viewModel.media.observe(owner) { adapter.items = it }
        viewModel.selectionList.observe(owner, FragmentObserver(this))
        viewModel.selectionMode.observe(owner, UiStateObserver(this))
        viewModel.canSendObservableBoolean.observe(owner) {
            binding.sendButton.visibility = if (it) View.VISIBLE else View.GONE
        }

        // Close leaves selection mode first; a tap on the dimmed backdrop closes the picker.
        binding.gridLayout.closeIcon.setOnClickListener {
            if (viewModel.selectionMode.value == true) {
                viewModel.clearSelection()
                adapter.notifyDataSetChanged()
            } else {
                close()
            }
        }
        binding.gridLayout.selectionCheck.setOnClickListener { viewModel.selectionMode.value = true }
        binding.sendButton.setOnClickListener { send(viewModel.selectionList.value.orEmpty().toList()) }
        binding.root.setOnClickListener { close() }
        binding.permissionsLayout.permissionButton.setOnClickListener(ActionClickListener(this))

        MediaPickerLauncher.launch(launcher, requireActivity(), options, MediaPickerCallback(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bottomSheetBehavior = null
        loadingDialog = null
    }

    /**
     * Lists the device's media into the grid.
     */
    fun loadMedia(activity: FragmentActivity) {
        viewModel.load(activity.contentResolver, options)
    }

    /**
     * Hands [uris] to the chat and closes; nothing picked only closes.
     */
    fun send(uris: List<Uri>) {
        if (uris.isNotEmpty()) {
            parentFragmentManager.setFragmentResult(REQUEST_KEY, bundleOf(URIS to ArrayList(uris)))
        }
        close()
    }

    fun close() {
        if (isAdded) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}
