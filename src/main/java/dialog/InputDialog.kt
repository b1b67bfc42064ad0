/*
 * Supplies a reusable input dialog whose layout and button listeners are set up once in the
 * constructor.
 */
package dialog

import android.app.Dialog
import android.content.Context
import androidx.databinding.DataBindingUtil
import app.binding.SearchBarBinding
import com.talvero.store.R

/**
 * One-line input dialog: a title, an edit field with a hint, a submit button and a skip button.
 * Not cancelable by back or an outside touch; the close icon and skip dismiss it. Subclasses
 * receive the text in onSubmit, which dismisses nothing by itself.
 */
abstract class InputDialog(context: Context) : Dialog(context, R.style.translucentDialog) {
    /**
     * Declared before init, so the binding already exists when init sets it as content.
     */
    private var binding: SearchBarBinding =
        DataBindingUtil.inflate(layoutInflater, R.layout.layout_dialog_input, null, false)

    init {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setContentView(binding.root)
        binding.clearButton.setOnClickListener { dismiss() }
        // The typed text is trimmed, and the dialog stays open until the subclass dismisses it.
        binding.textTwo.setOnClickListener { onSubmit(binding.searchEdit.text.toString().trim()) }
        binding.textThree.setOnClickListener { onSkip() }
    }

    abstract fun onSubmit(inputText: String)

    /**
     * A subclass that overrides this must dismiss the dialog itself if it should close.
     */
    open fun onSkip() {
        dismiss()
    }

    /**
     * Sets the title and the field's hint, then shows the dialog. The text typed earlier is kept.
     */
    fun show(title: String, hint: String) {
        binding.textOne.text = title
        binding.searchEdit.hint = hint
        show()
    }
}
