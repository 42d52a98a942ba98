package com.ixrevan.sns.core.data.model

/** Parameters a screen's model is opened with; Default carries none. */
sealed class ModelParams {
    class Default : ModelParams()
}
