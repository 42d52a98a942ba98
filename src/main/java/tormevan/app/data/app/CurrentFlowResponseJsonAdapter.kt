package tormevan.app.data.app

import java.lang.reflect.Constructor

import wi.b0_2
import wi.o_2
import wi.t_2
import wi.x_2

import yi.b_2

class CurrentFlowResponseJsonAdapter(moshi: b0_2) : o_2<CurrentFlowResponse?>() {

    private val options = t_2.a_2.a("flow")

    private val stringAdapter = moshi.c(String::class.java, emptySet(), "flow")

    @Volatile
    private var constructorRef: Constructor<CurrentFlowResponse>? = null

    override fun b(reader: t_2): CurrentFlowResponse? {
        var flow: String? = null

        // Bit 0 is cleared once "flow" has been read; if it stays set the default value is used
        var mask0 = -1
        reader.b()
        while (reader.F()) {
            when (reader.c0(options)) {
                0 -> {
                    // Null is accepted here, unlike the required string fields in the sibling
                    // adapters.
                    flow = stringAdapter.b(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.m0()
                    reader.n0()
                }
            }
        }
        reader.l()
        // -2 is -1 with only bit 0 cleared, meaning flow was read, so the plain constructor is
        // enough.
        if (mask0 == -2) {
            return CurrentFlowResponse(flow = flow)
        } else {
            // When flow was absent, the constructor that takes the mask applies the default. It is
            // looked up once and then reused from the volatile field.
            var localConstructor = constructorRef
            if (localConstructor == null) {
                localConstructor = CurrentFlowResponse::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, b_2.c)
                constructorRef = localConstructor
            }
            return localConstructor.newInstance(
                /* flow = */ flow,
                /* mask0 = */ mask0,
                /* constructorMarker = */ null
            )
        }
    }

    override fun f(writer: x_2, value_: CurrentFlowResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.b()
        writer.G("flow")
        stringAdapter.f(writer, value_.flow)

        writer.v()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CurrentFlowResponse)"
}
