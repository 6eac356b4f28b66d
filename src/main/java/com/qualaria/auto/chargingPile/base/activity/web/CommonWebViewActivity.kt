package com.qualaria.auto.chargingPile.base.activity.web

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import com.qualaria.auto.chargingPile.R
import com.qualaria.auto.chargingPile.base.activity.BaseActivity
import com.qualaria.auto.chargingPile.base.activity.TitleView

class CommonWebViewActivity : BaseActivity() {

    override fun initView() {
        setTitle("详情")
        hideTextRight()
        var ivBack: ImageView = getTitleView(TitleView.iv_back) as ImageView
        ivBack.visibility = View.VISIBLE
        ivBack.setImageResource(R.drawable.jiantou)
        ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var webView: WebView? = findViewById<WebView>(R.id.webview)
                if (webView != null) {
                    if (webView.canGoBack()) {
                        webView.goBack()
                    } else {
                        finish()
                    }
                }

            }
        })
    }

    override fun getLayout(): Int {
        return R.layout.activity_webview
    }

    override fun initData() {
        val url = intent.getStringExtra("url")
        val title = intent.getStringExtra("title")
        if (!TextUtils.isEmpty(title))
            setTitle(title)

        var webView: WebView? = findViewById<WebView>(R.id.webview)
        if (webView != null) {
            webView.loadUrl(url)
        }

        val settings = webView?.settings

        settings?.defaultTextEncodingName = "UTF-8"
        settings?.javaScriptEnabled = true
        settings?.domStorageEnabled = true
        settings?.useWideViewPort = true
        settings?.setSupportZoom(true)
        settings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        settings?.loadWithOverviewMode = true
        settings?.builtInZoomControls = false
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                var progressBar: ProgressBar? = findViewById<ProgressBar>(R.id.progressBar04_id)
                if (progressBar != null) {
                    progressBar.visibility = View.VISIBLE
                }
                progressBar = findViewById<ProgressBar>(R.id.progressBar04_id)
                if (progressBar != null) {
                    progressBar.progress = newProgress
                }
                if (newProgress == 100) {
                    //　加载完成
                    progressBar = findViewById<ProgressBar>(R.id.progressBar04_id)
                    if (progressBar != null) {
                        progressBar.visibility = View.INVISIBLE
                    }
                }
            }
        }

        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)

                println("-----------------onPageFinished")

                var progressBar: ProgressBar? = findViewById<ProgressBar>(R.id.progressBar04_id)
                if (progressBar != null) {
                    progressBar.visibility = View.INVISIBLE
                }

                if (!TextUtils.isEmpty(view.title)) {
                    setTitle(view.title);
                }

            }
        }

    }

    override fun initListener() {

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //点击返回按钮的时候，判断有没有上一页
            var webView: WebView? = findViewById<WebView>(R.id.webview)
            if (webView != null) {
                if (webView.canGoBack()) {

                    //如果有上一个页面，则回退到上一个页面
                    webView.goBack()
                    return true
                }

            }

        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        var webView: WebView? = findViewById<WebView>(R.id.webview)
        if (webView != null) {
            webView?.stopLoading()
            webView?.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            webView?.clearHistory()
            webView?.removeAllViews()
            webView?.clearCache(true)
            webView?.destroy()
        }
        super.onDestroy()
    }

    companion object {
        fun show(mContext: Context, url: String, title: String) {
            var intent: Intent = Intent(mContext, CommonWebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            mContext.startActivity(intent)
        }
    }
}
