/*
 * Converts StartRideArgs to and from JSON, and honours the Kotlin default for addonsIds when that
 * key is absent. While reading, a bit mask records which defaulted parameters were present. If all
 * were, the normal constructor runs; otherwise a constructor found by reflection receives the mask
 * and fills in the default. That constructor is cached in constructorRef after its first lookup.
 */
package tormevan.app.ui.screens.startride

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class StartRideArgsJsonAdapter(moshi: Moshi) : JsonAdapter<StartRideArgs>() {
  private val options: JsonReader.Options = JsonReader.Options.of("controlFlow", "vehicleId",
      "title", "paymentMethodId", "addonsIds")

  private val controlFlowAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "controlFlow")

  private val vehicleIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "vehicleId")

  /**
   * Serves both nullable strings, title and paymentMethodId. A JSON null yields null here rather
   * than an error.
   */
  private val titleAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val addonsIdsAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "addonsIds")

  @Volatile
  private var constructorRef: Constructor<StartRideArgs>? = null

  public override fun fromJson(reader: JsonReader): StartRideArgs {
    var controlFlow: String? = null
    var vehicleId: Int? = null
    var title: String? = null
    var paymentMethodId: String? = null
    var addonsIds: List<Int>? = null
    // All 32 bits start set. Bit 4 (0x10) stands for addonsIds, the fifth parameter, and is
    // cleared once that key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> controlFlow = controlFlowAdapter.fromJson(reader) ?: throw unexpectedNull("controlFlow",
            "controlFlow", reader)
        1 -> vehicleId = vehicleIdAdapter.fromJson(reader) ?: throw unexpectedNull("vehicleId",
            "vehicleId", reader)
        // title and paymentMethodId have no default, so an absent key and a null value both leave
        // null and touch no mask bit.
        2 -> title = titleAdapter.fromJson(reader)
        3 -> paymentMethodId = titleAdapter.fromJson(reader)
        4 -> {
          addonsIds = addonsIdsAdapter.fromJson(reader) ?: throw unexpectedNull("addonsIds",
              "addonsIds", reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffef is -1 with only bit 4 cleared. For example,
    // {"controlFlow":"RENTAL","vehicleId":7} leaves mask0 at -1, so the reflective branch runs and
    // addonsIds becomes an empty list.
    if (mask0 == 0xffffffef.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return StartRideArgs(
          controlFlow = controlFlow ?: throw missingProperty("controlFlow", "controlFlow", reader),
          vehicleId = vehicleId ?: throw missingProperty("vehicleId", "vehicleId", reader),
          title = title,
          paymentMethodId = paymentMethodId,
          addonsIds = addonsIds!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          StartRideArgs::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, String::class.java, String::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      // The constructor takes the five fields, the mask and a marker argument passed as null. A
      // set bit tells it to use that parameter's default, so the null addonsIds passed here is
      // replaced.
      return localConstructor.newInstance(
          controlFlow ?: throw missingProperty("controlFlow", "controlFlow", reader),
          vehicleId ?: throw missingProperty("vehicleId", "vehicleId", reader),
          title,
          paymentMethodId,
          addonsIds,
          mask0,
          null
      )
    }
  }

  /**
   * Emits the five fields in declaration order, using the same adapters as reading.
   */
  public override fun toJson(writer: JsonWriter, value: StartRideArgs?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("controlFlow")
    controlFlowAdapter.toJson(writer, value.controlFlow)
    writer.name("vehicleId")
    vehicleIdAdapter.toJson(writer, value.vehicleId)
    writer.name("title")
    titleAdapter.toJson(writer, value.title)
    writer.name("paymentMethodId")
    titleAdapter.toJson(writer, value.paymentMethodId)
    writer.name("addonsIds")
    addonsIdsAdapter.toJson(writer, value.addonsIds)
    writer.endObject()
  }

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("StartRideArgs").append(')')
  }
}
