package tormevan.app.content

import androidx.core.content.FileProvider

/**
 * No members of its own; all behaviour comes from FileProvider.
 */
class AppFileProvider : FileProvider()
