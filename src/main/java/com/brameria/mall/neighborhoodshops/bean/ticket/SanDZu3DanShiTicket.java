/*
 * Formats a pick of one repeated digit (RED_BALL_REPEAT) and one single digit (RED_BALL_SINGLE),
 * both arrays indexed by digit with 1 marking a choice. getBetString writes the repeated digit
 * twice next to the single one and ignores split. getBetNumber orders the parts by digit value,
 * joined with colons.
 */
package com.brameria.mall.neighborhoodshops.bean.ticket;

public class SanDZu3DanShiTicket extends Ticket {

	private static final long serialVersionUID = -6846767322129916388L;

	@Override
	public String getBetString(String split) {
		int[] r1 = ballSelectMap.get("RED_BALL_REPEAT");
		int[] r2 = ballSelectMap.get("RED_BALL_SINGLE");
		int length = r1.length;
		StringBuilder sb1 = new StringBuilder();
		StringBuilder sb2 = new StringBuilder();

		for (int i = 0; i < length; i++) {
			// A digit marked as repeated is never also taken as single, because the single check
			// sits in the else branch.
			if (1 == r1[i]) {
				sb1.append(i);
				sb1.append(i);
			} else {
				if (1 == r2[i]) {
					sb2.append(i);
				}

			}

		}
		// Example: repeat 3 and single 7 give "337".
		return sb1.toString() + sb2.toString();
	}

	@Override
	public boolean isHasBlueBall() {
		return false;
	}

	@Override
	public String getBlueBallString(String split) {
		return null;
	}

	@Override
	public String getBetNumber() {
		int[] r1 = ballSelectMap.get("RED_BALL_REPEAT");
		int[] r2 = ballSelectMap.get("RED_BALL_SINGLE");
		int length = r1.length;
		StringBuilder sb1 = new StringBuilder();
		StringBuilder sb2 = new StringBuilder();
		int repeatSerial = 0;
		int singleSerial = 0;
		for (int i = 0; i < length; i++) {
			if (1 == r1[i]) {
				sb1.append(i).append(":");
				sb1.append(i);
				repeatSerial = i;
			} else {
				if (1 == r2[i]) {
					sb2.append(i);
					singleSerial = i;
				}
			}
		}
		// The last marked index of each kind decides the order. Repeat 3 and single 7 give
		// "3:3:7", while repeat 8 and single 2 give "2:8:8".
		if (singleSerial > repeatSerial) {
			return sb1.toString() + ":" + sb2.toString();
		} else {
			return sb2.toString() + ":" + sb1.toString();
		}

	}

	@Override
	public int getBetMoney() {
		return singlePrice * ticketCount;
	}

}
