package com.brameria.mall.addpackage.shoporder;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

public class ShopOrderDetailResponse extends BaseResponse {

	private static final long serialVersionUID = -6916982100595570450L;
	/** 订单号 */
	public String ordersn;
	/** 下单时间 */
	public String ordertime;
	/** 总实付运费 */
	public Double totalprice;
	/** 支付方式：0:货到支付 1:网站在线支付 2:预存款支付 3:支付宝快捷支付 4：微信快捷支付 */
	public String payflag;
	/** 当sendFlag == “1”时， 配送中 2：日返达 */
	public String sendflag;
	/*** 订单状态,0：已错过货站,1:付款中,6：冻结订单钱已退回账户 8：已完成 10：分站取消 18：已跟单到网点 18.1节假日跟单到网点 */
	public String state;
	/*** 日返达验证码,日返达状态时显示 */
	public String verifycode;
	/** 取货店电话 */
	public String receivephone;
	/** 取货店名称 */
	public String receivename;
	/*** 取货店地址*/
	public String receiveaddress;
	/*** 出货时间（当前时间+备货时间算出的时间）*/
	public String receivetime;
	/**配送员*/
	public String sendername;
	/** 配送员电话*/
	public String senderphone;
	/*** 备注 */
	public String remark;
	/*** 是否已评价（0：未评价 1：已评价）*/
	public String isreview;
	/** 实际成交价*/
	public Double sellprice;
	/*** 是否需要支付预存款*/
	public String issprcial;
	/** 支付预存款*/
	public Double specialamt;
	/** 配送方式 1:物流 2:快递 3:其他方式*/
	public String senddesc;
	/** 服务单标记  1 是0否*/
	public String serviceorder;
	/** 订单分站状态 0未分配 1已分配 2已接收 3已送达 4取消 */
	public String branchstate;
	/** 订单分配时间*/
	public String allottime;
	/** 订单分配人员*/
	public String allotuser;
	/** 配送费用*/
	public Double deliverfee;
    /** 验证码满减单作用(是否已经做过满减操作，防止不必要的重复：0未操作 1已操作*/
    public String jyamt;
    /** 验证使用了的增值或满减额*/
    public String deductamt;
    /** 验证初始时的增值或满减额*/
    public String firstamt;

	/** 子订单列表 */
	public List<SubShopOrder> subshoporderList;


}
