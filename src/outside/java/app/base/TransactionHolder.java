package app.base;

import com.renlaria.foxpay.feature.base.BaseTransactionFragment;

import app.dialog.ConfirmListener;

import app.transaction.TransactionRequest;

/**
 * Pairs a fragment with the request to act on when a confirm dialog fires. Both are fixed at
 * construction.
 */
public final class TransactionHolder implements ConfirmListener {
    public final BaseTransactionFragment fragment;
    public final TransactionRequest request;

    public TransactionHolder(BaseTransactionFragment baseTransactionFragment, TransactionRequest transactionRequest) {
        this.fragment = baseTransactionFragment;
        this.request = transactionRequest;
    }
}
