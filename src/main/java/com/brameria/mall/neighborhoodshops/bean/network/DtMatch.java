/*
 * Holds one football match for a win/draw/loss pick: number, teams, time and the three odds as
 * strings, plus private view state for which outcomes are ticked and whether odds or a tip line
 * show. The setters and setCheckBoxStatus change the ticks, getSelectedCount counts them, and
 * deepCopy builds an independent copy through Java serialization, so the view flags travel with
 * the copy.
 */
package com.brameria.mall.neighborhoodshops.bean.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 胜平负（返回值）
 */
public class DtMatch implements Serializable {
	private static final long serialVersionUID = -7164355649827671753L;
	/**
	 * 场次编号
	 */
	public String no;
	/**
	 * 主场球队
	 */
	public String hostTeam;
	/**
	 * 客场球队
	 */
	public String questTeam;
	/**
	 * 比赛时间
	 */
	public String datetime;
	/**
	 * 胜
	 */
	public String win;
	/**
	 * 平
	 */
	public String flat;
	/**
	 * 负
	 */
	public String lose;

	/**
	 * 是否选中当前赔率
	 */
	private boolean isCurrentOddsView;
	/**
	 * 胜项是否状态选中
	 */
	private boolean isWinChecked;

	/**
	 * 平项是否选中
	 */
	private boolean isFlatChecked;
	/**
	 * 负项是否选中
	 */
	private boolean isLoseChecked;

	/**
	 * 是否显示提示文本
	 */
	private boolean isShowTipTextView;

	public boolean isWinChecked() {
		return isWinChecked;
	}

	public void setWinChecked(boolean isWinChecked) {
		this.isWinChecked = isWinChecked;
	}

	public boolean isFlatChecked() {
		return isFlatChecked;
	}

	public void setFlatChecked(boolean isFlatChecked) {
		this.isFlatChecked = isFlatChecked;
	}

	public boolean isLoseChecked() {
		return isLoseChecked;
	}

	public void setLoseChecked(boolean isLoseChecked) {
		this.isLoseChecked = isLoseChecked;
	}

	/**
	 * Reads and writes the isCurrentOddsView field; the accessor names drop the word Current.
	 */
	public boolean isOddsView() {
		return isCurrentOddsView;
	}

	public void setOddsView(boolean isOddsView) {
		this.isCurrentOddsView = isOddsView;
	}

	public boolean isShowTipTextView() {
		return isShowTipTextView;
	}

	public void setShowTipTextView(boolean isShowTipTextView) {
		this.isShowTipTextView = isShowTipTextView;
	}

	/**
	 * 获取当前被选中的Check的数量
	 */
	public int getSelectedCount() {
		// Counts ticked outcomes, giving 0 to 3; win and lose ticked with draw unticked gives 2.
		int selectedCount = 0;
		if (isWinChecked)
			selectedCount++;
		if (isFlatChecked)
			selectedCount++;
		if (isLoseChecked)
			selectedCount++;
		return selectedCount;
	}

	/**
	 * Overwrites all three ticks at once, so passing false clears an outcome.
	 */
	public void setCheckBoxStatus(boolean isWinCheck, boolean isFlatCheck, boolean isLoseCheck) {
		this.isWinChecked = isWinCheck;
		this.isFlatChecked = isFlatCheck;
		this.isLoseChecked = isLoseCheck;
	}

	/**
	 * Ticks one outcome by index, 0 win, 1 draw, 2 loss; it never unticks the others, so index 0
	 * then index 2 leaves two ticks, and any other index changes nothing.
	 */
	public void setCheckBoxStatus(int index) {
		switch (index) {
		case 0:
			isWinChecked = true;
			break;
		case 1:
			isFlatChecked = true;
			break;
		case 2:
			isLoseChecked = true;
			break;
		default:
			break;
		}
	}

	/**
	 * Writes this object to a byte array and reads it back, giving a new DtMatch whose strings and
	 * flags match this one; callers must cast the Object result.
	 */
	public Object deepCopy() {
		ByteArrayOutputStream bos = null;
		ObjectOutputStream oos = null;
		ByteArrayInputStream bis = null;
		ObjectInputStream ois = null;
		try {
			bos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(bos);
			oos.writeObject(this);
			bis = new ByteArrayInputStream(bos.toByteArray());
			ois = new ObjectInputStream(bis);
			return ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception while writing or reading is printed and swallowed, and the caller gets
			// null instead.
			return null;
		} finally {
			// Closing failures are only printed; they do not replace the value already being
			// returned.
			try {
				if (bos != null) {
					bos.close();
				}
				if (oos != null) {
					oos.close();
				}
				if (bis != null) {
					bis.close();
				}
				if (ois != null) {
					ois.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		return "DtMatch [no=" + no + ", hostTeam=" + hostTeam + ", questTeam=" + questTeam + ", datetime=" + datetime + ", win=" + win + ", flat=" + flat + ", lose=" + lose
				+ ", isCurrentOddsView=" + isCurrentOddsView + ", isWinChecked=" + isWinChecked + ", isFlatChecked=" + isFlatChecked + ", isLoseChecked=" + isLoseChecked + ", isShowTipTextView="
				+ isShowTipTextView + "]";
	}

}
