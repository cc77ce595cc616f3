/*
 * Shows a web page in its own activity under a toolbar title, opened through the companion's
 * launch with a slide scene transition. launch stores the URL and TITLE extras. onCreate reads
 * them back, sets up the WebView with JavaScript and DOM storage, and loads the URL. Both the back
 * press and the toolbar up arrow go through onBackPressed, which logs an analytics event when the
 * URL matches one of two string resources and then closes.
 */
package ba.bilo.mc.helper

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.transition.Slide
import android.view.Window
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat

import ba.bilo.mc.R

import app.account.AnalyticsTracker

class BrowserActivity : AppCompatActivity() {
    lateinit var browser: WebView
    lateinit var tilteTextView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires requestFeature before setContentView and throws if it is called later,
        // so this order must stay.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        window.enterTransition = Slide()
        window.exitTransition = Slide()
        setContentView(R.layout.browser_fragment)
        setSupportActionBar(findViewById(R.id.toolbar))
        title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        tilteTextView = findViewById<TextView>(R.id.title_textview)!!
        browser = findViewById<WebView>(R.id.webview)!!
        // A plain WebViewClient keeps link clicks loading inside this WebView instead of handing
        // them to another app.
        browser.webViewClient = WebViewClient()
        browser.settings.javaScriptEnabled = true
        browser.settings.domStorageEnabled = true
        tilteTextView.text = intent.getStringExtra("TITLE")
        // The URL extra is required, and a launch without it throws here.
        browser.loadUrl(intent.getStringExtra("URL")!!)
    }

    override fun onBackPressed() {
        val url = intent.getStringExtra("URL")
        if (url == getString(R.string.learn_more_drowning_url)) {
            AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.webviewDrowningLearnMoreClosed)
        } else if (url == getString(R.string.learn_more_closed_url)) {
            AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.webviewClosedTodayLearnMoreClosed)
        }
        super.onBackPressed()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The up arrow goes through onBackPressed so that the same analytics logging runs.
        onBackPressed()
        return true
    }

    companion object launcher {
        fun launch(ctx: Activity, url: String, title: String?) {
            val intent = Intent(ctx, BrowserActivity::class.java)
            intent.putExtra("URL", url)
            intent.putExtra("TITLE", title)
            ctx.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(ctx).toBundle())
        }
    }
}
