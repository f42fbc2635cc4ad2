package brivelin.app.media;

import java.util.List;

import tokens.TypeTokenBase;

class ReceivingListTypeToken extends TypeTokenBase<List<RemoteTransferUpload$SP_RECEIVING_CLASS>> {
    public ReceivingListTypeToken() {
    }
}
