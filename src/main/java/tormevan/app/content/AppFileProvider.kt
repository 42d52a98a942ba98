package tormevan.app.content

import u4.c_2

/**
 * No members of its own; all behaviour comes from c_2.
 */
class AppFileProvider : c_2()
