package velvovan;

import android.support.v7.widget.RecyclerView;

import com.lz.aiwan.littlegame.baserecycler.swiperdelrecycler.SwipeRecyclerView;

/**
 * 头部视图感知数据观察者
 * 自动处理头部视图的偏移，确保数据变化正确映射到包装适配器
 * 通过继承AdapterDataObserver实现，在数据变化时自动调整位置索引
 */
public class HeaderAwareObserver extends RecyclerView.AdapterDataObserver {

    /**
     * 支持头部视图的RecyclerView实例
     * 用于获取头部视图数量并通知数据变化
     */
    public final SwipeRecyclerView recyclerView;

    /**
     * 构造方法
     * @param recyclerView 需要监听的支持头部视图的RecyclerView
     */
    public HeaderAwareObserver(SwipeRecyclerView recyclerView) {
        // Worked example: with 2 headers, an inner insert at 0 is reported to the wrapper at
        // position 2.
        this.recyclerView = recyclerView;
    }

    /**
     * 处理数据全部变化的情况
     * 需要通知包装适配器刷新整体内容
     */
    @Override
    public void onChanged() {
        // 通知包装适配器整体数据刷新
        SwipeRecyclerView.getAdapterWrapper(recyclerView).notifyDataSetChanged();
    }

    /**
     * 处理数据范围变化的情况
     * @param positionStart 变化起始位置
     * @param itemCount 变化的条目数量
     */
    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        // 计算实际位置：原始位置 + 头部数量
        int actualStart = positionStart + recyclerView.getHeaderCount();
        // 通知包装适配器指定范围数据已变化
        SwipeRecyclerView.getAdapterWrapper(recyclerView).notifyItemRangeChanged(actualStart, itemCount);
    }

    /**
     * 处理数据范围插入的情况
     * @param positionStart 插入起始位置
     * @param itemCount 插入的条目数量
     */
    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        // 计算实际位置：原始位置 + 头部数量
        int actualStart = positionStart + recyclerView.getHeaderCount();
        // 通知包装适配器指定范围数据已插入
        SwipeRecyclerView.getAdapterWrapper(recyclerView).notifyItemRangeInserted(actualStart, itemCount);
    }

    /**
     * 处理数据范围移动的情况
     * @param fromPosition 源位置
     * @param toPosition 目标位置
     * @param itemCount 移动的条目数量
     */
    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        // 计算实际源位置：原始位置 + 头部数量
        int actualFrom = fromPosition + recyclerView.getHeaderCount();
        // 计算实际目标位置：原始位置 + 头部数量
        int actualTo = toPosition + recyclerView.getHeaderCount();
        // 通知包装适配器数据已移动
        SwipeRecyclerView.getAdapterWrapper(recyclerView).notifyItemMoved(actualFrom, actualTo);
    }

    /**
     * 处理数据范围移除的情况
     * @param positionStart 移除起始位置
     * @param itemCount 移除的条目数量
     */
    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        // 计算实际位置：原始位置 + 头部数量
        int actualStart = positionStart + recyclerView.getHeaderCount();
        // 通知包装适配器指定范围数据已移除
        SwipeRecyclerView.getAdapterWrapper(recyclerView).notifyItemRangeRemoved(actualStart, itemCount);
    }

    /**
     * 处理数据范围带载荷变化的情况
     * @param positionStart 变化起始位置
     * @param itemCount 变化的条目数量
     * @param payload 变化载荷数据
     */
    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        // 计算实际位置：原始位置 + 头部数量
        int actualStart = positionStart + recyclerView.getHeaderCount();
        // 通知包装适配器指定范围数据已变化，并传递载荷
        SwipeRecyclerView.getAdapterWrapper(recyclerView).notifyItemRangeChanged(actualStart, itemCount, payload);
    }
}
