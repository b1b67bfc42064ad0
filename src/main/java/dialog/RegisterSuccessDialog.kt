/*
 * Shows a success dialog that the user cannot dismiss by tapping outside or pressing back. It has
 * a close icon, an action text and a tappable area that toggles the binding's expanded flag. Taps
 * go through private handlers to the open onPrimaryAction and onSecondaryAction, which only
 * dismiss unless a subclass overrides them. Callers fill in the texts and open the dialog in one
 * call to showDetails.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.text.SpannableString
import android.view.View
import androidx.databinding.DataBindingUtil
import app.binding.ExpandableInfoBinding
import com.talvero.store.R

abstract class RegisterSuccessDialog(context: Context):Dialog(context, R.style.translucentDialog)
{
    private lateinit var binding: ExpandableInfoBinding

    init {
        // Setting expanded to false at inflation gives onToggleClick a non-null starting value for
        // its !!.
        binding = DataBindingUtil.inflate<ExpandableInfoBinding>(layoutInflater,R.layout.layout_dialog_regist_success,null,false)
            .also { it.expanded=false }
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setContentView(binding.root)

        binding.closeIcon.setOnClickListener { onPrimaryClick(it) }
        binding.moreLayout.setOnClickListener{ onToggleClick(it) }
        binding.enterText.setOnClickListener { onSecondaryClick(it) }
    }

    private fun onPrimaryClick(view: View){
        onPrimaryAction()
    }

    private fun onToggleClick(view: View){
        // Each tap flips the flag, so two taps bring the expanded state back to where it started.
        val it = binding.expanded!!
        binding.expanded = !it
    }

    private  fun onSecondaryClick(view: View){
        onSecondaryAction()
    }

    open fun onSecondaryAction(){
        dismiss()
    }

    open fun onPrimaryAction(){
        dismiss()
    }

    fun showDetails(content1:SpannableString?,content2:String){
        // A null first text hides its view entirely, while the second text is always replaced.
        if(content1 == null)
            binding.contentText1.visibility = View.GONE
        else{
            binding.contentText1.visibility = View.VISIBLE
            binding.contentText1.text = content1
        }
        binding.contentText2.text = content2
        show()
    }
}
