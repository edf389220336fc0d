/*
 * Shows the wallet balances and transaction list and offers deposit and withdrawal dialogs.
 * onCreate reads the minimum amounts from PreferenceStore, wires the buttons and calls
 * loadBalance. Its asynchronous callback fills the balance fields, records any pending withdrawal
 * request and sets balanceLoaded. The withdrawal button refuses to open its dialog until that flag
 * is set. Both dialogs write the shared amount field through text watchers that regroup the
 * digits. When the activity is started with a "recharge" extra, a successful balance load opens
 * the deposit dialog prefilled with the passed amount.
 */
package ir.torlerix.pasazh;

import DataModels.WithdrawalRequest;

import Views.PasazhEditText;
import Views.PasazhTextView;

import listeners.CancelClickListener;
import listeners.DepositClickListener;
import listeners.FinishClickListener;

import utils.ToastUtils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import handlers.ShowRuleClickListener;

import DataModels.BackClickListener;

import targets.WithdrawClickListener;

import org.json.JSONObject;

import utils.ThemeHelper;
import helper.PrefsHelper;

import api.ApiCallback;

import helpers.PreferenceStore;
import data.TransactionListLoader;

import payment.PayDialog;

import base.BaseActivity;

public class WalletActivity extends BaseActivity {
    public static final int DEFAULT_ZERO = 0;
    public WalletActivity activity;
    public PasazhTextView balanceText, giftBalanceText, withdrawalInfoText;
    /**
     * Non-null when the server reports an open withdrawal request; while set, the withdrawal
     * button shows a toast instead of a dialog.
     */
    public WithdrawalRequest pendingWithdrawal;
    public ImageButton closeButton;
    public ColorDrawable backgroundColor;
    public InsetDrawable insetBackground;
    public ProgressBar progressBar, loadingBar;
    public LinearLayout depositButton, withdrawalButton;
    /**
     * Becomes true only after a successful balance response is fully parsed; an error or a parse
     * failure leaves it false.
     */
    public boolean balanceLoaded = false;
    /**
     * A one-shot flag: the next time the deposit dialog opens, it consumes the flag and prefills
     * rechargeAmount.
     */
    public boolean pendingRecharge = false;
    /**
     * Balances from the server, all 0 until loadBalance succeeds; settlementBalance limits
     * withdrawals.
     */
    public int rechargeAmount = 0, giftBalance = 0, shopBalance = 0, settlementBalance = 0;
    public AlertDialog depositDialog, withdrawalDialog;
    public RecyclerView recyclerView;
    public View emptyView;
    /**
     * amount holds the last value parsed by whichever dialog's watcher ran most recently. The
     * minimums 3000 and 1000 stay in force whenever the preference reads below throw.
     */
    public int amount, minWithdrawalAmount = 3000, minDepositAmount = 1000;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        activity = this;
        ThemeHelper.applyConfiguration(this, getResources().getConfiguration());

        ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.color_wallet);

        backgroundColor = new ColorDrawable(0);
        insetBackground = new InsetDrawable(backgroundColor, 24);
        balanceText = (PasazhTextView) findViewById(R.id.tvBalance);
        giftBalanceText = (PasazhTextView) findViewById(R.id.tvGiftBalance);
        depositButton = (LinearLayout) findViewById(R.id.tvDeposit);
        withdrawalButton = (LinearLayout) findViewById(R.id.tvWithdrawal);
        withdrawalInfoText = (PasazhTextView) findViewById(R.id.tvWithdrawalInfo);
        progressBar = (ProgressBar) findViewById(R.id.pbWallet);
        closeButton = (ImageButton) findViewById(R.id.ibFinish);
        loadingBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        // Any exception from the read keeps the default; the same applies to the deposit minimum
        // below.
        try {
            minWithdrawalAmount = PreferenceStore.getInstance(activity).getInt("min-amount-withdrawn");
        } catch (Exception ignore) {
        }

        try {
            minDepositAmount = PreferenceStore.getInstance(activity).getInt("min-amount-deposited");
        } catch (Exception ignore) {
        }


        closeButton.setOnClickListener(new BackClickListener(WalletActivity.this, 5));

        // Each click inflates a new dialog with its own watcher and replaces the depositDialog
        // reference.
        depositButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_deposit, null);
                PasazhEditText amountInput = (PasazhEditText) dialogView.findViewById(R.id.etPrice);

                amountInput.addTextChangedListener(new TextWatcher() {
                    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    }

                    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    }

                    public void afterTextChanged(Editable editable) {
                        // Empty text is skipped, so clearing the field leaves amount at its last
                        // parsed value.
                        if (amountInput.length() > 0) {
                            // Separators are stripped before parsing, e.g. "12,500" becomes 12500
                            // and is reformatted as "12,500"; input beyond int range puts
                            // back the last amount.
                            String str = amountInput.getTextWithoutSeparator();
                            try {
                                amount = Integer.parseInt(str);
                            } catch (NumberFormatException e) {
                                // The watcher is still attached here, so this setText runs
                                // afterTextChanged again, which then parses and regroups the
                                // restored amount.
                                amountInput.setText(amount + "");
                                return;
                            }

                            StringBuilder stringBuilderValue2 = new StringBuilder();
                            // String.format without a Locale groups the digits by the default
                            // locale, so 1234567 shows as "1,234,567" where that locale uses
                            // commas.
                            stringBuilderValue2.append(String.format("%,d", amount));
                            String currentValue2 = stringBuilderValue2.toString();


                            // Detaching first keeps the watcher from reacting to its own
                            // reformatting, which would otherwise call it again without end. The
                            // caret is moved to the end because setText does not keep it there.
                            amountInput.removeTextChangedListener(this);
                            amountInput.setText(currentValue2);
                            amountInput.setSelection(amountInput.length());
                            amountInput.addTextChangedListener(this);
                        }

                    }
                });
                // The flag is cleared before the setText, so only this one opening gets the
                // recharge amount. The setText goes through the watcher and so also sets amount.
                if (pendingRecharge) {
                    pendingRecharge = false;
                    amountInput.setText(String.format("%,d", rechargeAmount));
                }
                PasazhTextView cancelButton = (PasazhTextView) dialogView.findViewById(R.id.tvCancel);
                cancelButton.setOnClickListener(new ShowRuleClickListener(activity, 7));
                PasazhTextView depositButton = (PasazhTextView) dialogView.findViewById(R.id.tvDeposit);
                // The deposit listener receives the input view itself, not the shared amount
                // field.
                depositButton.setOnClickListener(new DepositClickListener(activity, amountInput, 2));

                builder.setView(dialogView);
                depositDialog = builder.show();
                depositDialog.getWindow().setBackgroundDrawable(insetBackground);
            }
        });
        withdrawalButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                 // The checks run in order: balance not loaded yet, a settlement balance of
                 // exactly 0, then an open request. Each shows its own toast and opens no dialog.
                 if (!balanceLoaded) {
                     ToastUtils.show(activity, "\u0644\u0637\u0641\u0627 \u062a\u0627 \u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u062d\u0633\u0627\u0628 \u06a9\u0645\u06cc \u0635\u0628\u0631 \u0646\u0645\u0627\u06cc\u06cc\u062f");
                } else if (settlementBalance == 0) {
                    ToastUtils.show(activity, "\u0645\u0648\u062c\u0648\u062f\u06cc \u0634\u0645\u0627 \u0635\u0641\u0631 \u062a\u0648\u0645\u0627\u0646 \u0627\u0633\u062a");
                } else if (pendingWithdrawal != null) {
                    ToastUtils.show(activity, "\u06cc\u06a9 \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0628\u0631\u062f\u0627\u0634\u062a \u0648\u062c\u0647 \u0641\u0639\u0627\u0644 \u0648\u062c\u0648\u062f \u062f\u0627\u0631\u062f.");
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_withdrawal, null);
                    PasazhEditText amountInput = (PasazhEditText) dialogView.findViewById(R.id.etPrice);
                    PasazhEditText nameInput = (PasazhEditText) dialogView.findViewById(R.id.etName);
                    PasazhEditText bankNameInput = (PasazhEditText) dialogView.findViewById(R.id.etBankName);
                    PasazhEditText bankAccountInput = (PasazhEditText) dialogView.findViewById(R.id.etBankAccountNumber);
                    PasazhEditText nationalCodeInput = (PasazhEditText) dialogView.findViewById(R.id.etNationalCode);
                    PasazhTextView withdrawButton = (PasazhTextView) dialogView.findViewById(R.id.tvWithdrawal);
                    PasazhTextView cancelButton = (PasazhTextView) dialogView.findViewById(R.id.tvCancel);

                    // Values stored under these keys prefill the form when present; a null read
                    // leaves the field empty.
                    String savesName = PrefsHelper.getString(activity, "withdrawal_name");
                    if (savesName != null) {
                        nameInput.setText(savesName);
                    }
                    String savesNameBank = PrefsHelper.getString(activity, "withdrawal_bank_name");
                    if (savesNameBank != null) {
                        bankNameInput.setText(savesNameBank);
                    }
                    String savesNameBankNumber = PrefsHelper.getString(activity, "withdrawal_bank_number");
                    if (savesNameBankNumber != null) {
                        bankAccountInput.setText(savesNameBankNumber);
                    }
                    String savesNameNationalCode = PrefsHelper.getString(activity, "withdrawal_national_code");
                    if (savesNameNationalCode != null) {
                        nationalCodeInput.setText(savesNameNationalCode);
                    }


                    // The hint shows settlementBalance as the maximum, grouped the same way; for
                    // example 125000 appears as "125,000".
                    amountInput.setHint("\u0645\u0628\u0644\u063a \u0628\u0647 \u062a\u0648\u0645\u0627\u0646 (\u062d\u062f\u0627\u06a9\u062b\u0631 " + String.format("%,d", settlementBalance) + ")");
                    // This watcher follows the same parse, restore and regroup steps as the
                    // deposit watcher and writes the same shared amount field.
                    amountInput.addTextChangedListener(new TextWatcher() {
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        public void afterTextChanged(Editable s) {
                            if (amountInput.length() > 0) {
                                String str = amountInput.getTextWithoutSeparator();
                                try {
                                    amount = Integer.parseInt(str);
                                } catch (NumberFormatException e) {
                                    amountInput.setText(amount + "");
                                    return;
                                }

                                StringBuilder stringBuilderValue2 = new StringBuilder();
                                stringBuilderValue2.append(String.format("%,d", amount));
                                String currentValue2 = stringBuilderValue2.toString();


                                amountInput.removeTextChangedListener(this);
                                amountInput.setText(currentValue2);
                                amountInput.setSelection(amountInput.length());
                                amountInput.addTextChangedListener(this);
                            }

                        }
                    });


                    // The withdraw listener gets all five inputs directly and reads their contents
                    // when clicked.
                    withdrawButton.setOnClickListener(new WithdrawClickListener(activity, amountInput, nameInput, nationalCodeInput, bankNameInput, bankAccountInput));
                    cancelButton.setOnClickListener(new CancelClickListener(activity, 9));
                    builder.setView(dialogView);
                    withdrawalDialog = builder.show();
                    withdrawalDialog.getWindow().setBackgroundDrawable(insetBackground);

                }
            }
        });

        // The balance request is asynchronous, so the transaction list below is set up while it is
        // still loading.
        loadBalance();
        emptyView = findViewById(R.id.emptyview);
        recyclerView = findViewById(R.id.recyclerView);
        // The loader is configured through its public fields before load() is called with the same
        // context.
        TransactionListLoader helper = new TransactionListLoader();
        helper.enabled = true;
        helper.context = activity;
        helper.recyclerView = recyclerView;
        helper.emptyView = emptyView;
        helper.progressBar = loadingBar;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        helper.load(helper.context);

    }

    /**
     * Shows the spinner and hides the balance text until the response comes back; calling it again
     * refreshes the balances and the pending request.
     */
    public final void loadBalance() {
        progressBar.setVisibility(View.VISIBLE);
        balanceText.setVisibility(View.INVISIBLE);
        new PayDialog(activity, 3).send(new ApiCallback() {
            @Override
            public void _RESULT_OK(String url, JSONObject jObject) {
                try {
                    progressBar.setVisibility(View.GONE);
                    balanceText.setVisibility(View.VISIBLE);
                    // getInt throws if a key is missing. The empty catch then skips the rest of
                    // this block, leaving balanceLoaded false and the withdrawal button blocked.
                    int userFullBalance = jObject.getInt("user_full_balance");
                    giftBalance = jObject.getInt("user_gift_balance");
                    shopBalance = jObject.getInt("user_shop_and_settlement_balance");
                    settlementBalance = jObject.getInt("user_settlement_balance");
                    // Without a withdrawal_request key the info text is hidden, but a
                    // pendingWithdrawal parsed by an earlier call stays set.
                    if (jObject.has("withdrawal_request")) {
                        pendingWithdrawal = WithdrawalRequest.parse(jObject.getJSONObject("withdrawal_request"));
                        withdrawalInfoText.setVisibility(View.VISIBLE);
                        withdrawalInfoText.setOnClickListener(new FinishClickListener(activity, 11));
                    } else {
                        withdrawalInfoText.setVisibility(View.GONE);
                    }
                    balanceLoaded = true;
                    // The main balance line shows shopBalance, while the withdrawal checks and
                    // hint use settlementBalance.
                    balanceText.setText(String.format("%,d", shopBalance) + activity.getString(R.string.price_unit));
                    giftBalanceText.setText(String.format("%,d", giftBalance) + activity.getString(R.string.price_unit));

                    // The recharge extra is checked after balanceLoaded is set. performClick runs
                    // the deposit listener right away, with pendingRecharge already true.
                    // rechargeAmount becomes -1 when the intent has no "amount" extra.
                    if (getIntent().hasExtra("recharge")) {
                        pendingRecharge = true;
                        rechargeAmount = getIntent().getIntExtra("amount", -1);
                        depositButton.performClick();
                    }

                } catch (Exception ex) {
                }
            }

            @Override
            public void _RESULT_ERROR(int error_id, String description) {
                // On error only the spinner and the text are restored; balanceLoaded keeps its
                // previous value.
                progressBar.setVisibility(View.GONE);
                balanceText.setVisibility(View.VISIBLE);
            }

        });
    }

    public void onClickClose(View view) {
        finish();
    }
}
