package converters

import com.squareup.moshi.Moshi

/**
 * The support screen rows' converter of their data column: the JSON of a TypeData, read and
 * written with this Moshi.
 */
class TypeDataConverter(@JvmField val moshi: Moshi)
