package ba.bilo.mc.ui.messaging.chat

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.squareup.picasso.Picasso
import databinding.PhotoVideoBinding
import java.util.Collections

/**
 * Shows the media at the "mediaUrl" argument. When "mediaType" is "IMAGE" it shows a photo view;
 * any other type, including unknown ones, plays it in a video view.
 */
class MediaViewerFragment : Fragment() {

    lateinit var player: SimpleExoPlayer
    lateinit var videoContainer: FrameLayout
    lateinit var videoPreview: PlayerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        val binding = PhotoVideoBinding.inflate(inflater, container, false)
        videoContainer = binding.videoContainer
        videoPreview = binding.videoPreview

        val context = requireContext()
        // the builder may only be used once
        player = SimpleExoPlayer.Builder(context).build()

        // Both arguments are required. A missing one throws NullPointerException here.
        val mediaUrl = requireArguments().getString("mediaUrl")!!
        val mediaType = requireArguments().getString("mediaType")!!
        // The player is built before this branch, so it also exists for images.
        if (mediaType == "IMAGE") {
            binding.photoView.visibility = View.VISIBLE
            videoContainer.visibility = View.GONE
            Picasso.get().load(mediaUrl).into(binding.photoView, null)
        } else {
            binding.photoView.visibility = View.GONE
            videoContainer.visibility = View.VISIBLE
            videoPreview.player = player
            val mediaSource = MediaItem.fromUri(Uri.parse(mediaUrl))
            player.setMediaItems(Collections.singletonList(mediaSource), true)
            player.prepare()
            player.playWhenReady = true
        }

        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so
        // callbacks do not pile up when the view is re-created.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                NavHostFragment.findNavController(this@MediaViewerFragment).popBackStack()
            }
        })

        return binding.root
    }

    /**
     * The player pauses while the screen is hidden and is released with its view, since it is
     * only created in onCreateView.
     */
    override fun onStop() {
        super.onStop()
        player.playWhenReady = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        player.release()
    }
}
