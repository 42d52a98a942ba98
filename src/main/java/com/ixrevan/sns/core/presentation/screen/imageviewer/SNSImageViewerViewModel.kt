/*
 * Turns the file in the arguments bundle into a bitmap and exposes it as view state, together with
 * the file and rotation. Decoding starts when the state gains a subscriber. A failure is passed to
 * throwError and logged, and the state then stays empty.
 */
package com.ixrevan.sns.core.presentation.screen.imageviewer

import android.graphics.Bitmap
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.ixrevan.log.Logger2
import com.ixrevan.log.LoggerType
import com.ixrevan.log.logTag
import com.ixrevan.sns.core.common.ImageUtils
import com.ixrevan.sns.core.data.source.common.CommonRepository
import com.ixrevan.sns.core.data.source.dynamic.DynamicRepository
import com.ixrevan.sns.core.presentation.base.SNSViewModel
import java.io.File
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SNSImageViewerViewModel(
    private val args: Bundle?,
    commonRepository: CommonRepository,
    dataRepository: DynamicRepository,
) : SNSViewModel<SNSImageViewerViewModel.ViewState>(commonRepository, dataRepository) {

    companion object {}

    /**
     * With WhileSubscribed, the flow stops when the last subscriber leaves and decodes again when
     * a new one subscribes.
     */
    override val viewState: StateFlow<ViewState> = flow {
        // A missing bundle, or a value that is not a File, gives null and an empty state.
        val file = args?.getSerializable("file") as? File
        val mimeType = file?.let { file -> ImageUtils.mimeType(file) }
        val rotation = args?.getInt("rotation", 0) ?: 0
        emit(
            if (file != null) {
                // Only the PDF mime type goes through decodePdf; every other type is decoded as an
                // image.
                if (mimeType != "application/pdf") {
                    ViewState(ImageUtils.decodeImage(file, 1920), file, rotation)
                } else {
                    ViewState(ImageUtils.decodePdf(file, 1920), file, rotation)
                }
            } else {
                ViewState()
            },
        )
    }.catch { error ->
        throwError(error)
        Logger2.e(logTag(this), error.message.orEmpty(), error)
        // NonCancellable detaches this job from viewModelScope, so the remote log is still sent if
        // the scope is cancelled.
        viewModelScope.launch(NonCancellable) {
            Logger2.withTypes(LoggerType.KIBANA).e(logTag(this), "Can't decode file", error)
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), ViewState())

    data class ViewState(
        val bitmap: Bitmap? = null,
        val bitmapFile: File? = null,
        val rotation: Int = 0,
    ) : SNSViewModel.SNSViewModelState
}
