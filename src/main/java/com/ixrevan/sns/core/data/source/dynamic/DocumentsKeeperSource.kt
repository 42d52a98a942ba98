/*
 * Builds a fresh DocumentsData from the remote documents response on every call, ignoring both the
 * Unit argument and the previously held data passed in.
 */
package com.ixrevan.sns.core.data.source.dynamic

import com.ixrevan.sns.core.data.model.Document
import com.ixrevan.sns.core.data.model.DocumentsData
import com.ixrevan.sns.core.data.model.remote.toModel

internal class DocumentsKeeperSource(
    private val dynamicRepository: DataRepositoryImpl
) : suspend (Unit, DocumentsData?) -> DocumentsData? {

    override suspend fun invoke(p1: Unit, p2: DocumentsData?): DocumentsData {
        // There is no catch here, so any failure from this call reaches the caller.
        val remoteDocuments = dynamicRepository.commonService.getDocuments()
        return DocumentsData(
            applicantId = remoteDocuments.applicantId,
            items = remoteDocuments.documents.map { entry ->
                val (type, remoteDocument) = entry
                Document(
                    type = type,
                    item = remoteDocument?.let {
                        toModel(
                            it
                        )
                    }
                )
            }.toList(),
            metadata = remoteDocuments.metadata
        )
    }

}
