package cropper

import android.net.Uri
import com.renlaria.foxpay.feature.simplecropview.CropImageView

/** What a save of the cropped image uses: the crop view and the uri the result is written to. */
class CropSaveTask(val view: CropImageView, val uri: Uri?)
