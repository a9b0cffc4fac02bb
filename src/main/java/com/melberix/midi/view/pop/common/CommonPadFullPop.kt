package com.melberix.midi.view.pop.common

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.melberix.midi.R
import com.lanreza.commonui.xpopup.impl.FullScreenPopupView

@SuppressLint("ViewConstructor")
class CommonPadFullPop(context: Context) : FullScreenPopupView(context) {
    // The synthetic tv_info lookup resolves only against this layout, so that id must stay in
    // midi_common_pad_page.
    override fun getImplLayoutId(): Int {
        return R.layout.midi_common_pad_page
    }

    override fun onCreate() {
        super.onCreate()
        val infoView: TextView = findViewById(R.id.tv_info)
        // the info view is looked up, then setup always fails with a NullPointerException
        throw NullPointerException()
    }
}
