/*
 * Shows an error as a bottom sheet with a message and one button that closes it. newInstance
 * stores both texts in the fragment's arguments bundle. onCreateView inflates the layout, and
 * onViewCreated then reads the texts back from the bundle and puts them into the views.
 */
package com.ixrevan.sns.presentation.screen.error.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import qickscooters.app.R

internal class ErrorDialogFragment : BottomSheetDialogFragment() {

    companion object {

        private val ARG_MESSAGE = "arg_message"

        private val ARG_BUTTON = "arg_button"

        /**
         * Because the texts are kept in arguments rather than in fields, the platform can restore
         * them when it recreates the fragment.
         */
        fun newInstance(
            message: CharSequence?,
            buttonText: CharSequence?
        ): ErrorDialogFragment {
            return ErrorDialogFragment().apply {
                arguments = Bundle().apply {
                    putCharSequence(ARG_MESSAGE, message)
                    putCharSequence(ARG_BUTTON, buttonText)
                }
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.sns_fragment_error_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe calls skip a view that the layout lacks instead of failing, and a missing
        // argument leaves the text null.
        view.findViewById<TextView>(R.id.sns_text)?.apply {
            text = arguments?.getCharSequence(ARG_MESSAGE)
        }
        view.findViewById<Button>(R.id.sns_button)?.apply {
            text = arguments?.getCharSequence(ARG_BUTTON)
            setOnClickListener { dismiss() }
        }
    }

}
