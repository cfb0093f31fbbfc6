/*
 * A serializable record for one welfare lottery order, holding the order number, the lottery name,
 * the issue, the multiple, the time, the amount and a state code from 0 to 5. It also carries the
 * bet lines that WelfareDetailAdapter lists.
 */
package com.brameria.mall.mineorder.bean;

import java.io.Serializable;
import java.util.List;

/**
* 福利彩票订单列表实体类
*/
public class WelfareOrderList implements Serializable {
	private static final long serialVersionUID = 4940650089702495216L;

	/**
	 * 订单号
	 */
	public String ordersn;
	
	/**
	 * 彩种名称
	 */
	public String lotteryname;
	
	
	/**
	 * 期号
	 */
	public String issule;
	/**
	 * 倍数
	 */
	public Integer multiple;
	/**
	 * 下单时间
	 */
	public String ordertime;
	/**
	 * 下单金额
	 */
	public Double buyprice;
	
	/**
	 * 订单状态
	 * 0:提交，1:机器已下单 2：出票中 3：出票成功 4：局部出票成功 5：出票失败
	 */
	public String state;
	
	/**
	 * The order's bet lines. toString prints each of them inline.
	 */
	public List<WelfareOrderDetail> welfareOrderDetailList;

	@Override
	public String toString() {
		return "WelfareOrderList [ordersn=" + ordersn + ", lotteryname=" + lotteryname + ", issule=" + issule + ", multiple=" + multiple + ", ordertime=" + ordertime + ", buyprice=" + buyprice + ", state="
				+ state + ", welfareOrderDetailList=" + welfareOrderDetailList + "]";
	}
	
	
}
