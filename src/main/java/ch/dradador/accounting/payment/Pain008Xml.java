/*
 * Builds a Swiss pain.008 direct-debit document from one header and a list of payment-information
 * groups. The of factory first computes the transaction count and control sum over every
 * instruction in every group, then fills the group header, then adds one PmtInf block per group
 * containing one DrctDbtTxInf per instruction. Iso20022Helper's fillIn methods populate each
 * nested element. A single LevelCounters instance is shared across all groups, so transaction
 * numbering runs through the whole document rather than restarting per group. An empty list yields
 * a header with NbOfTxs "0", CtrlSum 0 and no PmtInf blocks.
 */
package ch.dradador.accounting.payment;

import ch.dradador.accounting.payment.helpers.Iso20022Helper;
import ch.dradador.accounting.payment.helpers.LevelCounters;
import ch.dradador.accounting.payment.models.HeaderDto;
import ch.dradador.accounting.payment.models.PaymentInformationDto;
import ch.dradador.accounting.payment.models.PaymentInstructionDto;

import com.six_interbank_clearing.de.pain_008_001_02_ch_03.CustomerDirectDebitInitiationV02;
import com.six_interbank_clearing.de.pain_008_001_02_ch_03.DirectDebitTransactionInformation9;
import com.six_interbank_clearing.de.pain_008_001_02_ch_03.DocumentCHPain008;
import com.six_interbank_clearing.de.pain_008_001_02_ch_03.GroupHeader39;
import com.six_interbank_clearing.de.pain_008_001_02_ch_03.PartyIdentification32;
import com.six_interbank_clearing.de.pain_008_001_02_ch_03.PaymentInstructionInformation4;
import com.six_interbank_clearing.de.pain_008_001_02_ch_03.PaymentMethod2Code;

import java.math.BigDecimal;
import java.util.List;

public class Pain008Xml extends DocumentCHPain008 {

	public static Pain008Xml of(HeaderDto headerDto, List<PaymentInformationDto> paymentInformationDtos) {
		CustomerDirectDebitInitiationV02 customerDirectDebitInitiationV02 = new CustomerDirectDebitInitiationV02();
		GroupHeader39 groupHeader39 = new GroupHeader39();
		LevelCounters levelCounters = new LevelCounters();
		Pain008Xml pain008 = new Pain008Xml();
		PartyIdentification32 initiatingParty = new PartyIdentification32();
		// Total instruction count across all groups, e.g. two groups with 2 and 1 instructions
		// give 3.
		int numberOfInstructions = paymentInformationDtos.stream()
				.map(paymentInformationDto -> paymentInformationDto.getPaymentInstructionDtos().size())
				.reduce(0, Integer::sum);
		// Sums each group's amounts, then sums those subtotals, starting from BigDecimal.ZERO so
		// empty groups contribute 0; a null amount makes BigDecimal.add throw
		// NullPointerException.
		BigDecimal controlSum = paymentInformationDtos.stream().map(paymentInformationDto -> paymentInformationDto
				.getPaymentInstructionDtos().stream().map(PaymentInstructionDto::getAmount)
				.reduce(BigDecimal.ZERO, BigDecimal::add)).reduce(BigDecimal.ZERO, BigDecimal::add);

		// The objects are linked before they are filled; this works because later setters mutate
		// the same instances now referenced from the document.
		customerDirectDebitInitiationV02.setGrpHdr(groupHeader39);
		groupHeader39.setInitgPty(initiatingParty);
		pain008.setCstmrDrctDbtInitn(customerDirectDebitInitiationV02);

		groupHeader39.setCreDtTm(headerDto.getDate());
		groupHeader39.setCtrlSum(controlSum);
		groupHeader39.setMsgId(headerDto.getId());
		// NbOfTxs is a string field in the schema, so the count is converted to text.
		groupHeader39.setNbOfTxs(String.valueOf(numberOfInstructions));
		Iso20022Helper.fillInInitiatingParty(headerDto, initiatingParty);

		paymentInformationDtos.forEach(paymentInformationDto -> {
			// Payment information id is header id and group id joined by a dash, e.g. "H-A".
			String levelBId = headerDto.getId() + "-" + paymentInformationDto.getId();
			PaymentInstructionInformation4 paymentInstruction = new PaymentInstructionInformation4();
			Iso20022Helper.fillInCreditor(paymentInstruction, paymentInformationDto);
			Iso20022Helper.fillInPaymentType(paymentInstruction, paymentInformationDto);
			paymentInstruction.setPmtInfId(levelBId);
			// Every group is marked as direct debit (DD) regardless of its DTO content.
			paymentInstruction.setPmtMtd(PaymentMethod2Code.DD);
			paymentInstruction.setReqdColltnDt(paymentInformationDto.getRequestedExecutionDate());

			paymentInformationDto.getPaymentInstructionDtos().forEach(instructionDto -> {
				// The C counter is not reset between groups, so header "H" with groups "A" (2
				// instructions) and "B" (1 instruction) gives H-A-1, H-A-2, H-B-3.
				String id = levelBId + "-" + levelCounters.getLevelC();
				DirectDebitTransactionInformation9 transaction = new DirectDebitTransactionInformation9();
				Iso20022Helper.fillInInstruction(id, instructionDto, transaction);

				// The generated list getter returns the live list, so adding to it places the
				// transaction in the document.
				paymentInstruction.getDrctDbtTxInf().add(transaction);
				// Incremented after the id is built, so numbering starts at the counter's initial
				// value of 1.
				levelCounters.incrementC();
			});
			customerDirectDebitInitiationV02.getPmtInf().add(paymentInstruction);
			levelCounters.incrementB();
		});

		return pain008;
	}

}
