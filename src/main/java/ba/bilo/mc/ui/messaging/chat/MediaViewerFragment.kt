package ba.bilo.mc.ui.messaging.chat

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.ui.PlayerView
import com.squareup.picasso.Picasso
import databinding.PhotoVideoBinding
import fa.a_2
import h8.l1_2
import h8.m0_2
import h8.v_2
import java.util.Collections
import pb.r0_2

/**
 * Shows the media at the "mediaUrl" argument. When "mediaType" is "IMAGE" it shows a photo view;
 * any other type, including unknown ones, plays it in a video view.
 */
class MediaViewerFragment : Fragment() {

    lateinit var player: l1_2
    lateinit var videoContainer: FrameLayout
    lateinit var videoPreview: PlayerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        val binding = PhotoVideoBinding.inflate(inflater, container, false)
        videoContainer = binding.videoContainer
        videoPreview = binding.videoPreview

        val context = requireContext()
        val playerBuilder = v_2(context)
        // the builder may only be used once
        a_2.e(!playerBuilder.r)
        // The flag is set right after the check, so the same builder cannot pass it a second time.
        playerBuilder.r = true
        player = l1_2(playerBuilder)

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
            val mediaSource = m0_2.b(Uri.parse(mediaUrl))
            player.j0(Collections.singletonList(mediaSource), true)
            player.c()
            player.u(true)
        }

        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so
        // callbacks do not pile up when the view is re-created.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                r0_2.postValue(this@MediaViewerFragment).i()
            }
        })

        return binding.root
    }

    /**
     * The player is always assigned in onCreateView, so this runs for images too.
     */
    override fun onStop() {
        super.onStop()
        player.n0()
    }
}
