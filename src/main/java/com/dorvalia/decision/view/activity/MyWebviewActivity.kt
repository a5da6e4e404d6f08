/*
 * Shows a web page under a title bar with a back button; the page address and title arrive as the
 * intent extras "web_url" and "title".
 */
package com.dorvalia.decision.view.activity

import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dorvalia.decision.R

class MyWebviewActivity : AppCompatActivity() {

    private var ivBack: ImageView? = null
    private var webview: WebView? = null
    private var tvNormalTitle: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        ivBack = findViewById(R.id.ivBack)
        tvNormalTitle = findViewById(R.id.tvNormalTitle)
        webview = findViewById(R.id.webview)
        // Either extra may be absent; a null title leaves the title text empty.
        val title = intent?.getStringExtra("title")
        val webUrl = intent?.getStringExtra("web_url")
        tvNormalTitle?.text = title
        // Without a web_url extra, nothing is loaded and the WebView stays blank.
        webUrl?.let { webview?.loadUrl(it) }
        ivBack?.setOnClickListener { finish() }
    }
}
