/*
 * Shows a titled web page: the launching intent's "title" and "web_url" string extras fill the
 * header text and web view, and the back icon finishes the screen.
 */
package com.dorvalia.decision.view.activity

import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dorvalia.decision.R

class WebviewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        val title = intent?.getStringExtra("title")
        val url = intent?.getStringExtra("web_url")
        findViewById<TextView>(R.id.tvNormalTitle)?.text = title
        // With no "web_url" extra nothing is loaded, so the web view stays blank.
        url?.let { findViewById<WebView>(R.id.webview)?.loadUrl(it) }
        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener {
            finish()
        }
    }
}
