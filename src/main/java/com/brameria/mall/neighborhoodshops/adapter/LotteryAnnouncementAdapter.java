/*
 * Binds a list of Prizenotice records to rows, each showing "第<issue>期" and the drawn-ball string.
 * The extra view tv_test is shown only on the last row. The list comes in through
 * setPrizenoticelist and must be set before the adapter is used, because getCount and getItem read
 * it directly.
 */
package com.brameria.mall.neighborhoodshops.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.neighborhoodshops.bean.Prizenotice;

import java.util.List;

public class LotteryAnnouncementAdapter extends BaseAdapter {
    
    private Context context;
    private ViewHolder holder;
    public LotteryAnnouncementAdapter(Context context){
        this.context = context;
    }
    
    public List<Prizenotice> getPrizenoticelist() {
		return prizenoticelist;
	}

	public void setPrizenoticelist(List<Prizenotice> prizenoticelist) {
		this.prizenoticelist = prizenoticelist;
	}

	private List<Prizenotice> prizenoticelist;

    @Override
    public int getCount() {
        return prizenoticelist.size();
    }

    @Override
    public Object getItem(int position) {
        return prizenoticelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.lottery_announcement_item, null);
            holder.tv_issue = (TextView) convertView.findViewById(R.id.tv_password_left);
            holder.tv_lotterynum = (TextView) convertView.findViewById(R.id.tv_ordersn);  
            holder.tv_test = (TextView) convertView.findViewById(R.id.tv_test);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Checked again here so a null entry or a stale position leaves the row's views as they
        // were instead of failing.
        if(prizenoticelist != null && position < prizenoticelist.size()){
        	Prizenotice prizenotice = prizenoticelist.get(position);
        	
        	if(prizenotice != null){
        		holder.tv_issue.setText("第"+prizenotice.issule+"期");
        		holder.tv_lotterynum.setText(prizenotice.ball);
        	}
        	// Both branches are needed because rows are recycled: a row once shown last would
        	// otherwise keep tv_test visible. With 5 notices, only position 4 shows it.
        	if(position == prizenoticelist.size()-1){
        		holder.tv_test.setVisibility(View.VISIBLE);
        	}else if(position != prizenoticelist.size()-1){
        		holder.tv_test.setVisibility(View.GONE);
        	}
        }
            
        
        return convertView;
    }

    class ViewHolder {
        TextView tv_issue;  
        TextView tv_lotterynum;
		TextView tv_test;
    }
}
