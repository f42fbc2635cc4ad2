/*
 * Gson type token capturing List<RemoteTransferUpload$SP_RECEIVING_CLASS>, so a JSON array
 * deserializes into that typed list.
 */
package brivelin.app.media;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class ReceivingListTypeToken extends TypeToken<List<RemoteTransferUpload$SP_RECEIVING_CLASS>> {
    public ReceivingListTypeToken() {
    }
}
