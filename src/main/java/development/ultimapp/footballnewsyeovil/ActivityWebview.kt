/*
 * Opens SingletonForApp.link in a full-screen WebView with JavaScript, wide viewport and pinch
 * zoom enabled, and keeps link navigation inside the same view. The progress bar is hidden when a
 * page finishes loading. The web view holder fades in only after the activity's enter transition
 * completes, and contentView is made visible at that point too.
 */
package development.ultimapp.footballnewsyeovil

import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout

class ActivityWebview : ActivityBase()
{
    private lateinit var progressBar: ProgressBar
    private lateinit var webView: WebView
    private lateinit var webViewHolder: ConstraintLayout

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Inflates the content
        layoutInflater.inflate(R.layout.webview, contentView, true)

        // Methods
        setViews()
    }

    private fun setViews()
    {
        // Hide the loading block and the ad container

        loadingBlock.visibility = View.GONE
        adContainer.visibility = View.GONE

        webViewHolder = findViewById(R.id.news_webview_holder)
        progressBar = findViewById(R.id.news_progress_bar)
        webView = findViewById(R.id.news_web_view)
        webView.settings.javaScriptEnabled = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.settings.builtInZoomControls = true
        // Pinch zoom stays on through builtInZoomControls while the on-screen zoom buttons are
        // hidden.
        webView.settings.displayZoomControls = false
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webView.webViewClient = object : WebViewClient()
        {

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean
            {
                // Returning false lets the WebView handle the load itself; other URLs are loaded
                // with loadUrl on the same view, so links stay inside this activity.
                return if (url.contains("data:text"))
                {
                    false
                } else
                { // Otherwise load the url in this web view
                    view.loadUrl(url)
                    true
                }
            }

            override fun onPageFinished(view: WebView, url: String)
            {
                // Nothing shows the bar again, so after the first finished page, later loads run
                // without it.
                progressBar.visibility = View.GONE
                super.onPageFinished(view, url)
            }
        }

        // The link is read once here, so a later change to it does not reload this view.
        webView.loadUrl(SingletonForApp.link)


    }

    override fun onEnterAnimationComplete()
    {
        super.onEnterAnimationComplete()
        startAnimations()
    }

    private fun startAnimations()
    {
        contentView.visibility = View.VISIBLE
        // Animation in
        webViewHolder.startAnimation(MethodsUIAnimations.fadeIn(this, webViewHolder))
    }
}
