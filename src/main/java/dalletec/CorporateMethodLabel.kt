/*
 * Draws the image that rememberRemotePainter loads from method.c as a 27 dp square icon, with 16
 * dp of space after it.
 */
package dalletec

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import images.rememberRemotePainter
import tormevan.app.data.payment.CorporateMethod

@Composable
fun CorporateMethodLabel(method: CorporateMethod){
    Image(
        painter = rememberRemotePainter(method.c),
        contentDescription = null,
        modifier = Modifier.padding(end = 16.dp).size(27.dp)
    )
}
