/*
 * Shows offline payment instructions for an order and lets the user move on to entering payee
 * details. The "activity", "payClass" and "cardType" intent extras pick the header buttons, which
 * of two text views is shown, and which localized template is filled. Bank templates come from
 * getBankDetailFormat and Western Union text from getBeneficiaryText; both key on the app-wide
 * language code and give no text for a language they don't list. Leaving the screen by the header
 * back button or the system back plays the same slide-down transition, while the header action
 * opens NewWesternUnionPayeeActivity and closes this screen.
 */
package com.talvero.store.activity.me.payment;

import com.talvero.store.base.MyApplication;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.activity.me.NewWesternUnionPayeeActivity;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.view.HeadView;

import app.annotation.ContentView;
import app.annotation.BindView;

@ContentView(R.layout.activity_bank_to_bank_detail_other_ne)
public class NewBankToBankDetailOtherActivity extends BaseActivity2 {

    @BindView
    HeadView mHeadView;
    /**
     * Holds the bank transfer details; it is made visible only when payClass is "yhhk".
     */
    @BindView
    TextView mBankTBankDetail;
    /**
     * Holds the Western Union beneficiary text; it is made visible only when payClass is "xlmk",
     * and the two views are never both shown.
     */
    @BindView
    TextView mWUDescribe;

    @Override
    protected void initViews() {
        mHeadView.setTitle(R.string.ORDER_PAYMENT_4_B_2_B);
        String mFrom = getIntent().getStringExtra("activity");
        // A null "activity" extra skips this block, so the header keeps whatever icons and action
        // state HeadView starts with.
        if (mFrom != null) {
            // Callers from the checkout or order screens get an enabled right arrow that leads to
            // the payee step; any other non-null caller gets a close icon and no right action.
            if (mFrom.equals("ContinueCheckoutActivity") || mFrom.equals("OrderActivity")) {
                mHeadView.setRightActionClick(true);
                mHeadView.setRightIcon(R.drawable.chevron_right_black);
            } else {
                mHeadView.setLeftIcon(R.drawable.close);
                mHeadView.setRightActionClick(false);
            }
        }
        mHeadView.setOnBackBtnListener(new HeadView.OnBackListener() {
            @Override
            public void onBack() {
                finish();
                // Must run right after finish() so the closing slide-down animation replaces the
                // default exit transition.
                overridePendingTransition(R.anim.quiet_fixedly, R.anim.push_up_out);
            }
        });
        mHeadView.setOnActionBtnListener(new HeadView.OnActionListener() {
            @Override
            public void onAction() {
                Intent intent = new Intent(NewBankToBankDetailOtherActivity.this, NewWesternUnionPayeeActivity.class);
                intent.putExtra("activity", "BankToBankDetailOtherActviy");
                // The order id is forwarded only when one was passed in, using -1 as the "absent"
                // marker; "tag" is always forwarded, as -1 when missing.
                int orderId = getIntent().getIntExtra("orderId", -1);
                if (orderId != -1)
                    intent.putExtra("orderId", orderId);
                intent.putExtra("tag", getIntent().getIntExtra("tag", -1));
                startActivity(intent);
                // This screen is finished so that going back from the payee screen does not return
                // here.
                finish();
            }
        });

        String payClass = getIntent().getStringExtra("payClass");
        String payType = getIntent().getStringExtra("cardType");
        // Any payClass other than "yhhk" or "xlmk" changes neither text view, so the layout's
        // default visibility and text stay on screen.
        if (payClass != null) {
            if (payClass.equals("yhhk")) {
                mBankTBankDetail.setVisibility(View.VISIBLE);
                mWUDescribe.setVisibility(View.GONE);
                String text = "";
                // When cardType is empty, or no template matches the language and card type, text
                // stays "" and the bank view is shown empty.
                if (!TextUtils.isEmpty(payType)) {
                    String format = getBankDetailFormat(payType);
                    if (format != null)
                        text = String.format(format, "000-000000-000", "004",
                            "EXAMPLESTORE TRADING CO", "Hong Kong office Commercial Service Center",
                            "1 Queen's Road Central Hong Kong", "HSBCHKHHHKH");
                }
                // Html.fromHtml turns the <b> and <br> tags in the templates into bold spans and
                // line breaks.
                mBankTBankDetail.setText(Html.fromHtml(text));
            } else if (payClass.equals("xlmk")) {
                mBankTBankDetail.setVisibility(View.GONE);
                mWUDescribe.setVisibility(View.VISIBLE);
                mWUDescribe.setText(Html.fromHtml(getBeneficiaryText()));
                // Runs after the payment-transfer title set at the top, so in this branch the
                // Western Union title replaces it.
                mHeadView.setTitle(R.string.ORDER_PAYMENT_3_WESTERN_UNION);
            }
        }
    }

    /**
     * Localized bank detail template for the card type, or null when the language or card type is not handled.
     */
    private String getBankDetailFormat(String payType) {
        // The language code must match one of the listed codes exactly; any other code falls
        // through to the final return null.
        String CurrentLanguage = MyApplication.getInstance().getLanguageSettings().getLang();
        if (CurrentLanguage.equals("en-uk")) {
            if (payType.equals("jpanBankTransfer")) {
                // Each "jpanBankTransfer" template has five %s slots and each "MILANOOBANK"
                // template has six, filled in the order of the arguments passed by initViews.
                return "<b>Bank details：</b>%s<br /><b>Branch：</b>%s<br /><b>Beneficiary：</b>%s<br /><b>Account number：</b>%s<br /><b>Bank Account Type：</b>%s";
            } else if (payType.equals("MILANOOBANK")) {
                return "Bank Account: %s<br>Bank Code: %s<br>Beneficiary: %s<br>Bank Name: %s<br>Bank Address: %s<br>SWIFT Code: %s";
            }
        } else if (CurrentLanguage.equals("ja-jp")) {
            if (payType.equals("jpanBankTransfer")) {
                return "銀行名: %s<br>支店名: %s<br>口座名義: %s<br>口座番号: %s<br>普通預金種別: %s";
            } else if (payType.equals("MILANOOBANK")) {
                return "口座番号：%s<br>銀行コード：%s<br>口座名義：%s<br>銀行名：%s <br>銀行住所：%s<br>スウィフトコード：%s";
            }
        } else if (CurrentLanguage.equals("fr-fr")) { //法语
            if (payType.equals("jpanBankTransfer")) {
                return "<b>Coordonnées bancaires：</b>%s<br /><b>Agence：</b>%s<br /><b>Bénéficiaire：</b>%s<br /><b>Numéro de compte：</b>%s<br /><b>Type de compte bancaire：</b>%s";
            } else if (payType.equals("MILANOOBANK")) {
                return "Compte bancaire: %s<br>Code de Banque: %s<br>Bénéficiaire: %s<br>Nom de banque: %s<br>Adresse de banque: %s<br>SWIFT Code: %s";
            }
        } else if (CurrentLanguage.equals("es-sp")) {
            if (payType.equals("jpanBankTransfer")) {
                return "Detalles del banco：</b>%s<br /><b>Sucursal：</b>%s<br /><b>Beneficiario：</b>%s<br /><b>Número de cuenta：</b>%s<br /><b>Banco Tipo de Cuenta：</b>%s";
            } else if (payType.equals("MILANOOBANK")) {
                return "Cuenta bancaria: %s<br>Código del Banco:%s<br>Beneficiario: %s<br>Nombre del banco: %s<br>Dirección del banco: %s<br>SWIFT Code: %s<br>Bancos Recomendados:<br>La Caixa, Unicaja, BBVA";
            }
        } else if (CurrentLanguage.equals("de-ge")) {
            if (payType.equals("jpanBankTransfer")) {
                return "<b>Bankverbindung：</b>%s<br /><b>Niederlassung：</b>%s<br /><b>Zahlungsempfänger：</b>%s<br /><b>Kontonummer：</b>%s<br /><b>Bank Account Type：</b>%s";
            } else if (payType.equals("MILANOOBANK")) {
                return "Konto-Nr: %s<br>Bankleitzahl:%s<br>Empfänger: %s<br>Kontoinhaber: %s<br>Bankadresse: %s<br>SWIFT Code: %s";
            }
        } else if (CurrentLanguage.equals("it-it")) {
            if (payType.equals("jpanBankTransfer")) {
                return "<b>Bank details：</b>%s<br /><b>Branch：</b>%s<br /><b>Beneficiary：</b>%s<br /><b>Account number：</b>%s<br /><b>Bank Account Type：</b>%s";
            } else if (payType.equals("MILANOOBANK")) {
                // Besides the six bank fields, this template appends fixed instructions for
                // reporting the payment from the account, which appear under the details.
                return "Numero di Conto Corrente: %s<br>Codice Banca:%s<br>Beneficiario: %s<br>Nome Banca: %s<br>Indirizzo Banca: %s<br>Codice SWIFT: %s <br><br>Dopo il pagamento la preghiamo di notificare i dettagli del saldo tramite il vostro account Examplestore. <br><br>Accesso<br>Fare clic su \"I miei ordini\" <br>Fare clic su \"Pagamento Complete\" e compilare le informazioni di pagamento relative a <br>verifica Fare clic su \"Invia\" per completare le procedure.";
            }
        } else if (CurrentLanguage.equals("ru-ru")) {
            if (payType.equals("jpanBankTransfer")) {
                return "<b>Реквизиты банка：</b>%s<br /><b>Филиал：</b>%s<br /><b>Получатель：</b>%s<br /><b>Номер счета：</b>%s<br /><b>Банк Тип аккаунта：</b>%s";
            } else if (payType.equals("MILANOOBANK")) {
                return "Банковский счет: %s<br>код банка:%s<br>Получатель: %s<br>Название банка: %s<br>Адрес банка: %s<br>SWIFT-Код: %s ";
            }
        } else if (CurrentLanguage.equals("pt-pt")) {
            if (payType.equals("jpanBankTransfer")) {
                return "<b>Detalhes do banco：</b>%s<br /><b>Agência：</b>%s<br /><b>Beneficiário：</b>%s<br /><b>Número da conta：</b>%s<br /><b>Tipo de conta bancária：</b>%s";
            } else if (payType.equals("MILANOOBANK")) {
                return "Conta de Banco: %s<br>Código de Banco: %s<br>Beneficiário: %s<br>Nome de Banco: %s<br>Endereço de Banco: %s<br>Código de SWIFT: %s";
            }
        }
        return null;
    }

    private String getBeneficiaryText() {
        String CurrentLanguage = MyApplication.getInstance().getLanguageSettings().getLang();
        // Stays null when the language code matches none of the branches below.
        String mFormate = null;
        if (CurrentLanguage.equals("en-uk")) {
            // Uses positional placeholders: %1$s and %3$s both take the first name, %2$s and %4$s
            // the last name. With first name X and last name Y this renders "X Y (First name: X
            // Last name: Y)".
            mFormate = "Beneficiary: <font color=#fc403b>%1$s %2$s (First name: %3$s Last name: %4$s)</font><br>Country: <font color=#fc403b>China</font>";
        } else if (CurrentLanguage.equals("ja-jp")) {
            mFormate = "口座名義: <font color=#fc403b>%1$s %2$s (First name: %3$s Last name: %4$s)</font>" +
                    "<br>国家: <font color=#fc403b>China</font>";
        } else if (CurrentLanguage.equals("fr-fr")) { //法语
            mFormate = "Bénéficiaire : <font color=#fc403b>%1$s %2$s (Prénom : %3$s, Nom de famille : %4$s)</font>" +
                    "<br>Pays: <font color=#fc403b>China</font>";
        } else if (CurrentLanguage.equals("es-sp")) { //西班牙
            mFormate = "Beneficiario: <font color=#fc403b>%1$s %2$s (Nombre: %3$s Apellido: %4$s)</font><br>" +
                    "País: <font color=#fc403b>China</font>";
        } else if (CurrentLanguage.equals("de-ge")) { //德语
            mFormate = "Empfänger: <font color=#fc403b>%1$s %2$s (Vorname: %3$s, Nachname: %4$s)</font>" +
                    "<br>Land: <font color=#fc403b>China</font>";
        } else if (CurrentLanguage.equals("it-it")) { //意大利
            mFormate = "Beneficiario: <font color=#fc403b>%1$s %2$s (Nome: %3$s Cognome: %4$s)</font><br>" +
                    "Paese: <font color=#fc403b>Cina</font>";
        } else if (CurrentLanguage.equals("ru-ru")) { //俄语
            mFormate = "Получатель платежа: <font color=#fc403b>%1$s %2$s (имя: %3$s,фамилия: %4$s)</font>"
                    + "<br>Страна: <font color=#fc403b>Китай.</font>";
        } else if (CurrentLanguage.equals("pt-pt")) { //葡萄牙
            mFormate = "Beneficiário: <font color=#fc403b>%1$s %2$s (Nome: %3$s Apelido: %4$s)</font><br>" +
                    "<br>País: <font color=#fc403b>China</font>";
        }

        String firstName = MyApplication.getInstance().getFirstName();
        String lastName = MyApplication.getInstance().getLastName();
        try {
            // If no language matched, the format is null and String.format throws; the catch turns
            // that into an empty string, so the Western Union view is shown blank.
            return String.format(mFormate, firstName, lastName, firstName, lastName);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super.onBackPressed() so system back closes with the same animation as the
        // header back button.
        overridePendingTransition(R.anim.quiet_fixedly, R.anim.push_up_out);
    }
}
