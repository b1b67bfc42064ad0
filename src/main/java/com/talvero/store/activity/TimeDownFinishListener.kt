/*
 * Countdown finish callback that does nothing when a timer ends.
 */
package com.talvero.store.activity

import com.talvero.store.view.TimeDownView

internal class TimeDownFinishListener: TimeDownView.CountdownFinishListener {
    override fun onFinish() {

    }
}
